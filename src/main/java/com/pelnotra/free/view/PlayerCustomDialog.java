/*
 * Builds and shows the app's dialogs for permission prompts, folder creation and renaming,
 * deletions and the screen-off prompt, all on a MaterialDialog builder preset with grey negative
 * and blue positive button colours. Dialogs marked with a window type go through the overridden
 * show(), which asks for overlay permission first and displays the dialog only once that is
 * granted. Actions write through PlayerDBHelper and PlayerSPHelper, then post a PlayerMsgBean with
 * a string tag on the default EventBus so other screens can react. Callers hear back through
 * OnDialogActionListener, whose callbacks are null-checked before each call.
 */
package com.pelnotra.free.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.R;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerMusicDataHelper;
import com.pelnotra.free.model.helper.PlayerPermissionHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.holder.PlayerMusicDataHolder;
import com.pelnotra.free.model.loader.PlayerRecommendLoader;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.util.MusicOnTouchScaleListener;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerCustomDialog extends MaterialDialog.Builder {

    public PlayerCustomDialog(@NonNull Context context) {
        super(context);
        negativeColor(Color.parseColor("#8E8E8E"))
                .positiveColor(Color.parseColor("#3554EF"));
    }

    /**
     * The permission text is inserted into the message string, so callers pass a readable name
     * rather than a raw permission constant.
     */
    public static void showCheckPermissionsDialog(Context context, String permission, OnDialogActionListener onDialogActionListener) {
        new PlayerCustomDialog(context)
                .content(context.getString(R.string.dialog_request_normal_permission_msg, permission))
                .negativeText(R.string.dialog_request_permission_deny)
                .positiveText(R.string.dialog_request_permission_allow)
                .onNegative((dialog, which) -> {
                    if (onDialogActionListener != null) {
                        onDialogActionListener.onNegative();
                    }
                })
                .onPositive((dialog, which) -> {
                    if (onDialogActionListener != null) {
                        onDialogActionListener.onPositive();
                    }
                })
                .cancelListener(dialog -> {
                    if (onDialogActionListener != null) {
                        onDialogActionListener.onNegative();
                    }
                })
                .show();
    }

    public static void showChooseCreateFolderTypeDialog(Context context) {
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_create_folder_type, null, false);
        // Setting a window type sends show() through the overlay permission check, so the returned
        // dialog may not be on screen yet.
        MaterialDialog materialDialog = new PlayerCustomDialog(context)
                .windowType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR)
                .customView(customView, false).show();

        ViewGroup layoutOnline = customView.findViewById(R.id.layout_online);
        ViewGroup layoutLocal = customView.findViewById(R.id.layout_local);
        // The two option rows work as a toggle seeded from the saved default, so exactly one row
        // is selected at any time.
        boolean isCreateOnlineFolderAsDefaultType = PlayerSPHelper.isCreateOnlineFolderAsDefaultType();
        layoutOnline.setSelected(isCreateOnlineFolderAsDefaultType);
        layoutLocal.setSelected(!isCreateOnlineFolderAsDefaultType);
        layoutOnline.setOnClickListener(v -> {
            layoutOnline.setSelected(true);
            layoutLocal.setSelected(false);
        });
        layoutLocal.setOnClickListener(v -> {
            layoutOnline.setSelected(false);
            layoutLocal.setSelected(true);
        });

        TextView tvCancel = customView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            materialDialog.dismiss();
        });

        TextView tvContinue = customView.findViewById(R.id.tv_continue);
        // The choice is saved as the new default before the create dialog opens, so this dialog
        // starts on the same type next time.
        tvContinue.setOnClickListener(v -> {
            boolean isOnline = layoutOnline.isSelected();
            PlayerSPHelper.setCreateOnlineFolderAsDefaultType(isOnline);
            PlayerCustomDialog.showCreateFolderDialog(context, isOnline);
            materialDialog.dismiss();
        });


        // The width is a fixed fraction of the screen width, written into the window's layout
        // params in place; the transparent background leaves only the custom layout's own drawing
        // visible.
        materialDialog.getWindow().getAttributes().width = (int) (PlayerUIUtils.getScreenWidth(context) * 0.6888889f);

        materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    public static void showConfirmDeleteAllSearchHistoryDialog(Context context) {
        new PlayerCustomDialog(context)
                .content(R.string.dialog_confirm_delete_all_search_history_msg)
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.delete)
                .onPositive((dialog, which) -> {
                    PlayerDBHelper.deleteAllSearchHistory(context);
                    // Subscribers match on the "updateSearchHistory" tag to learn that the history
                    // was cleared.
                    EventBus.getDefault().post(new PlayerMsgBean("updateSearchHistory", null));
                })
                .show();
    }

    public static void showConfirmDeleteFolderDialog(Context context, boolean isMultiple, OnDialogActionListener onDialogActionListener) {
        new PlayerCustomDialog(context)
                .content(isMultiple ? R.string.dialog_confirm_delete_multi_folder_msg : R.string.dialog_confirm_delete_single_folder_msg)
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.delete)
                .onPositive((dialog, which) -> {
                    if (onDialogActionListener != null) {
                        onDialogActionListener.onPositive();
                    }
                })
                .show();
    }

    /**
     * Shares the folder dialog's texts and behaviour, including isMultiple choosing the single or
     * multiple message.
     */
    public static void showConfirmDeletePlaylistDialog(Context context, boolean isMultiple, OnDialogActionListener onDialogActionListener) {
        showConfirmDeleteFolderDialog(context, isMultiple, onDialogActionListener);
    }

    public static void showConfirmDeleteSongFileDialog(Context context, LocalSongBean localSongBean) {
        new PlayerCustomDialog(context)
                .content(context.getString(R.string.dialog_confirm_delete_song_file_msg, localSongBean.title))
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.delete)
                .onPositive((dialog, which) -> {

                    // Removal runs in order: file, media store, every folder, then the play queue.
                    // The song is dropped from each of these places before the queue is rebuilt.
                    // A file that stays (it cannot be deleted) keeps the song everywhere.
                    File songFile = new File(localSongBean.data);
                    if (!songFile.delete() && songFile.exists()) {
                        Toast.makeText(context, R.string.delete_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    PlayerMusicDataHelper.deleteFromMediaStore(context, songFile);

                    PlayerDBHelper.removeSongFromAllFolders(context, localSongBean);

                    List<LocalSongBean> playingLocalSongList = PlayerMusicDataHolder.getSongList();
                    // indexOf relies on LocalSongBean equality to find the song in the current
                    // queue; a song that is not queued skips the queue update.
                    int index = playingLocalSongList.indexOf(localSongBean);
                    if (index != -1) {
                        playingLocalSongList.remove(localSongBean);

                        int curPlayingIndex = PlayerMusicDataHolder.getCurrentIndex();
                        // Only songs before the current one shift it back. With a queue of A B C D
                        // playing C at index 2, deleting A moves C to index 1, while deleting C
                        // itself keeps index 2, which now names D.
                        if (index < curPlayingIndex) {
                            curPlayingIndex--;
                        }

                        // The shortened list and adjusted index are handed to the service; it
                        // receives the same list object that was just removed from.
                        PlayerMusicService.showSongs(context, playingLocalSongList, curPlayingIndex);
                    }

                    Toast.makeText(context, R.string.delete_successfully, Toast.LENGTH_SHORT).show();
                    // Once the file is gone, the toast and the "deleteSongFile" event carrying the
                    // bean follow, whether or not the song was queued.
                    EventBus.getDefault().post(new PlayerMsgBean("deleteSongFile", localSongBean));
                }).show();
    }

    /**
     * Creates a local folder pre-filled with the given songs; the video list stays null.
     */
    public static void showCreateAndAddToLocalFolderDialog(Context context, List<LocalSongBean> selectedLocalSongList, OnDialogActionListener onDialogActionListener) {
        showCreateFolderDialog(context, false, null, selectedLocalSongList, onDialogActionListener);
    }

    /**
     * Creates an online folder pre-filled with the given videos; the song list stays null.
     */
    public static void showCreateAndAddToOnlineFolderDialog(Context context, List<VideoBean> selectedVideoList, OnDialogActionListener onDialogActionListener) {
        showCreateFolderDialog(context, true, selectedVideoList, null, onDialogActionListener);
    }

    /**
     * Creates an empty folder of the chosen type, with no callback.
     */
    public static void showCreateFolderDialog(Context context, boolean isOnline) {
        showCreateFolderDialog(context, isOnline, null, null, null);
    }

    /**
     * Shared body of the create dialogs; isOnline picks the folder type and which selection list
     * may be added.
     */
    private static void showCreateFolderDialog(Context context, boolean isOnline, List<VideoBean> selectedVideoList, List<LocalSongBean> selectedLocalSongList, OnDialogActionListener onDialogActionListener) {
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_create_folder, null, false);
        MaterialDialog materialDialog = new PlayerCustomDialog(context)
                .windowType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR)
                .customView(customView, false).show();

        // The folder list is read once when the dialog opens and is the same list both checked for
        // duplicates and written back on OK.
        List<PlayerFolderBean> folderList = PlayerDBHelper.queryFolders(context);

        EditText etFolderName = materialDialog.getCustomView().findViewById(R.id.et_folder_name);

        TextView tvCancel = customView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            materialDialog.dismiss();
        });

        TextView tvOk = customView.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newFolderName = etFolderName.getText().toString().trim();
                // The bean is built before validation so contains can compare it, using
                // PlayerFolderBean's own equality.
                PlayerFolderBean folderBean = new PlayerFolderBean(newFolderName, isOnline);

                if (TextUtils.isEmpty(newFolderName)) {
                    Toast.makeText(context, R.string.cannot_empty_folder_name, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!folderList.contains(folderBean)) {
                    // A new folder is inserted at position 2, so the list from queryFolders needs
                    // at least two entries or add throws IndexOutOfBoundsException.
                    folderList.add(2, folderBean);
                } else {
                    Toast.makeText(context, R.string.exist_folder_name, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Videos count only for an online folder and songs only for a local one, so a list
                // of the wrong kind is ignored and the folder is created empty.
                boolean addedVideos = isOnline && selectedVideoList != null && !selectedVideoList.isEmpty();

                if (addedVideos) {
                    folderBean.videoList.addAll(0, selectedVideoList);

                    Toast.makeText(context, R.string.add_to_folder_successfully, Toast.LENGTH_SHORT).show();

                    // Each added video id also triggers a similar-video load through the recommend
                    // loader singleton.
                    for (VideoBean bean : selectedVideoList) {
                        PlayerRecommendLoader.getInstance().loadSimilarVideos(bean.id);
                    }

                } else if (!isOnline && selectedLocalSongList != null && !selectedLocalSongList.isEmpty()) {
                    folderBean.songList.addAll(0, selectedLocalSongList);

                    Toast.makeText(context, R.string.add_to_folder_successfully, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, R.string.create_folder_successfully, Toast.LENGTH_SHORT).show();
                }

                // The whole list, including the new folder, is written back in one call, and then
                // the "updateFolder" event carries the new bean.
                PlayerDBHelper.updateFolders(context, folderList);

                EventBus.getDefault().post(new PlayerMsgBean("updateFolder", folderBean));

                materialDialog.dismiss();

                // Only the create-and-add dialogs pass a listener; it hears of the new folder.
                if (onDialogActionListener != null) {
                    onDialogActionListener.onPositive();
                }
            }
        });

        materialDialog.setOnShowListener(dialog -> {
            // Posting to the field's queue delays the keyboard request until the current message,
            // including the show work, has finished.
            etFolderName.post(new Runnable() {
                @Override
                public void run() {
                    PlayerUIUtils.showSoftInput(context, etFolderName);
                }
            });
        });

        materialDialog.getWindow().getAttributes().width = (int) (PlayerUIUtils.getScreenWidth(context) * 0.6888889f);

        materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    public static void showRenameFolderDialog(Context context, PlayerFolderBean folder) {
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_create_folder, null, false);
        MaterialDialog materialDialog = new PlayerCustomDialog(context)
                .windowType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR)
                .customView(customView, false)
                .show();

        List<PlayerFolderBean> folderList = PlayerDBHelper.queryFolders(context);

        EditText etFolderName = materialDialog.getCustomView().findViewById(R.id.et_folder_name);

        // The field starts with the old name and the cursor after its last character.
        etFolderName.setText(folder.name);
        etFolderName.setSelection(folder.name.length());

        TextView tvCancel = customView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            materialDialog.dismiss();
        });

        TextView tvOk = customView.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newFolderName = etFolderName.getText().toString().trim();
                // The candidate copies the folder's online flag, and contains decides a clash by
                // PlayerFolderBean equality.
                PlayerFolderBean renamedFolder = new PlayerFolderBean(newFolderName, folder.isOnline);

                if (TextUtils.isEmpty(newFolderName)) {
                    Toast.makeText(context, R.string.cannot_empty_folder_name, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (folderList.contains(renamedFolder)) {
                    Toast.makeText(context, R.string.exist_folder_name, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Renaming goes through PlayerDBHelper by folder and new name; the loaded list is
                // used here only for the duplicate check.
                PlayerDBHelper.renameFolder(context, folder, newFolderName);

                Toast.makeText(context, R.string.rename_successfully, Toast.LENGTH_SHORT).show();

                EventBus.getDefault().post(new PlayerMsgBean("renameFolder", null));
                materialDialog.dismiss();
            }
        });


        materialDialog.setOnShowListener(dialog -> {
            etFolderName.post(new Runnable() {
                @Override
                public void run() {
                    PlayerUIUtils.showSoftInput(context, etFolderName);
                }
            });
        });

        materialDialog.getWindow().getAttributes().width = (int) (PlayerUIUtils.getScreenWidth(context) * 0.6888889f);

        materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public static void showRequestOverlayPermissionDialog(Context context, RequestExecutor executor) {
        new PlayerCustomDialog(context)
                .content(R.string.dialog_request_alert_permission_msg)
                .negativeText(R.string.dialog_request_permission_deny)
                .positiveText(R.string.dialog_request_permission_allow)
                .onNegative((dialog, which) -> executor.cancel())
                .onPositive((dialog, which) -> executor.execute())
                .cancelListener(dialog -> {
                    executor.cancel();
                })
                .show();
    }

    public static void showScreenOffPromptDialog(Context context, OnDialogActionListener onDialogActionListener) {
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_offscreen_prompt, null, false);
        MaterialDialog materialDialog = new PlayerCustomDialog(context)
                .windowType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR)
                .customView(customView, true)
                .showListener(dialog -> {
                    if (onDialogActionListener != null) {
                        onDialogActionListener.onShow();
                    }
                })
                .dismissListener(dialog -> {
                    if (onDialogActionListener != null) {
                        onDialogActionListener.onDismiss();
                    }
                })
                .show();
        MusicOnTouchScaleListener musicOnTouchScaleListener = new MusicOnTouchScaleListener();

        TextView tvTurnOn = customView.findViewById(R.id.tv_turn_on);
        tvTurnOn.setOnTouchListener(musicOnTouchScaleListener);
        // onPositive runs before dismiss, so a caller sees onPositive followed by onDismiss; the
        // close icon only dismisses, which gives onDismiss alone.
        tvTurnOn.setOnClickListener(v -> {
            if (onDialogActionListener != null) {
                onDialogActionListener.onPositive();
            }
            materialDialog.dismiss();
        });

        ImageView ivClose = customView.findViewById(R.id.iv_close);
        ivClose.setOnTouchListener(musicOnTouchScaleListener);
        ivClose.setOnClickListener(v -> {
            materialDialog.dismiss();
        });

        materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    OnDialogActionListener onDialogActionListener;

    /**
     * -1 means no window type was set, so show() displays the dialog directly.
     */
    protected int windowType = -1;

    /**
     * Builds the dialog once and returns it at once; when a window type is set, display waits for
     * the overlay permission grant callback.
     */
    @Override
    public MaterialDialog show() {
        MaterialDialog dialog = build();

        try {
            if (windowType != -1) {
                PlayerPermissionHelper.requestOverlayPermission(getContext(), new PlayerPermissionHelper.SimpleRequestListener() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        // On API 26 and up, the stored type is replaced by
                        // TYPE_APPLICATION_OVERLAY, the overlay type apps may use there; older
                        // versions use the stored value.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                        } else {
                            dialog.getWindow().setType(windowType);
                        }
                        dialog.show();
                    }
                });
            } else {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    public PlayerCustomDialog windowType(int windowType) {
        this.windowType = windowType;
        return this;
    }

    /**
     * Callbacks a dialog fires as the user acts; each dialog uses only some of them.
     */
    public interface OnDialogActionListener {
        void onShow();

        void onDismiss();

        void onPositive();

        void onNegative();
    }

    /**
     * No-op implementation, so callers override just the callbacks they need.
     */
    public static class SimpleDialogActionListener implements OnDialogActionListener {

        @Override
        public void onShow() {

        }

        @Override
        public void onDismiss() {

        }

        @Override
        public void onPositive() {

        }

        @Override
        public void onNegative() {

        }
    }
}
