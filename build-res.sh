#!/usr/bin/env bash
# Called by Maven (generate-sources) with the jetifier class path as $1.
# 1) jetifies support-library AARs, 2) unpacks every AAR (classes -> target/classes),
# 3) runs aapt v1 over app + library res: R.java for every package + target/resources.ap_
set -euo pipefail
T=target; X=$T/aar-x; GEN=$T/generated-sources/aapt
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes"

cat > "$T/Jetify.java" <<'EOF'
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.*;
import java.io.File; import java.util.*;
@SuppressWarnings("deprecation") public class Jetify { public static void main(String[] a) {
  Set<FileMapping> m = new HashSet<>();
  for (int i = 1; i < a.length; i++) m.add(new FileMapping(new File(a[i]), new File(a[0], new File(a[i]).getName())));
  Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
      .transform2(m, true, false);
} }
EOF
# AndroidX/material AARs are copied as they are; all others go through jetifier (a no-op for AndroidX-based ones)
cp $T/aar/androidx.*.aar $T/aar/com.google.android.material.*.aar "$X"/
java -cp "$1" "$T/Jetify.java" "$X" $(ls $T/aar/*.aar | grep -v -e /androidx\\. -e /com.google.android.material\\.)

S=(); PKGS=()
for f in "$X"/*.aar; do
  d=${f%.aar}; unzip -qo "$f" -d "$d"
  # aapt v1 dialect: no <id> shorthand, no format= on redeclared android: attrs, no forward @id refs
  find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -e 's#<id name=#<item type="id" name=#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$d" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] && S+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# R classes only for the library packages whose bytecode refers to its R (the app uses only com.pelnotra.R)
REFS=$(for j in "$X"/*/classes.jar; do unzip -p "$j"; done | grep -aoE '[a-z][A-Za-z0-9_/]*/R\$[a-z]+' | sed 's#/R\$.*##; s#/#.#g' | sort -u)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -Fxf <(echo "$REFS") | paste -sd: -)
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${S[@]}" "${A[@]}" --extra-packages "$EXTRA" -J "$GEN" -F $T/resources.ap_
