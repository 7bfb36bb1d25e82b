/*
 * Asks the launcher to add a home-screen shortcut that opens ActivitySplash. This happens only
 * when a received broadcast carries this app's uid and a shared-preference flag shows the shortcut
 * was not added before.
 */
package videos.para.whatsapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadCastReceiverInstalarIcone extends BroadcastReceiver {

    /**
     * Wraps a launcher intent for ActivitySplash in an INSTALL_SHORTCUT broadcast with the app
     * name and icon; "duplicate" set to false asks the launcher not to add a second copy.
     */
    private void createShortcut(Context context) {

        Intent shortcutIntent = new Intent(context, ActivitySplash.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher));

        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        addIntent.putExtra("duplicate", false);
        context.sendBroadcast(addIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // getExtras() must not be null here, and a missing EXTRA_UID reads as 0.
        final int uid_shortcut = intent.getExtras().getInt(Intent.EXTRA_UID);
        // Only for this app, and only once
        if (uid_shortcut == android.os.Process.myUid()) {
            if (!Utilidades.getSharedBoolean("Geral", "instalou_icone")) {
                createShortcut(context);
                // The flag is saved after the broadcast is sent, so later broadcasts skip creating
                // the shortcut.
                Utilidades.saveBoolean("Geral", "instalou_icone", true);
            }
        }
    }
}
