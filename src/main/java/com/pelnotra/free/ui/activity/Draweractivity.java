/*
 * An empty AppCompatActivity with no layout or behavior.
 */
package com.pelnotra.free.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class Draweractivity extends AppCompatActivity {



}
