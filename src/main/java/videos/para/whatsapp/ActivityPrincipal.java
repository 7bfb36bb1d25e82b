/*
 * Runs the app's main screen: a drawer menu, a bottom bar that swaps between a tabbed media
 * fragment and a categories fragment, an optional banner ad and an in-app update prompt. onCreate
 * builds all of this in a fixed order, records launch data, and moves push-topic subscriptions on
 * background executors. A bottom-bar choice goes through onBottomItemSelected into showFragment,
 * which hides and shows fragments looked up by tag and remembers the chosen menu id in
 * currentFragmentId. Update checks use appUpdateManager, which exists only when the remote flag
 * sets updateEnabled; installListener is registered when a flexible flow starts and removed in
 * onDestroy. The grid-view flag lives in the static Confs.gridView, which the media fragment also
 * reads.
 */
package videos.para.whatsapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import es.dmoral.toasty.Toasty;

import java.io.File;

import videos.para.whatsapp.notification.NotificationUtil;

public class ActivityPrincipal extends ActivityHideAd implements NavigationView.OnNavigationItemSelectedListener {
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private AdView adView;
    private BottomNavigationView bottomNavigationView;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    /**
     * Read once from remote config in onCreate; onResume relies on it being true only when
     * appUpdateManager was created.
     */
    private boolean updateEnabled = false;
    private AppUpdateManager appUpdateManager;
    /**
     * Menu id of the bottom-bar item shown last; -1 means nothing has been shown yet, so the first
     * showFragment call always takes the add/show branch.
     */
    private int currentFragmentId = -1;
    /**
     * Kept in a field so that the same listener instance that startUpdateFlow registers can later
     * be unregistered in onDestroy.
     */
    private final InstallStateUpdatedListener installListener = installState -> handleInstallState(installState);


    /**
     * Fired by the listener that startUpdateFlow registers and onDestroy unregisters. Once the
     * download has finished, the user is offered a restart.
     */
    private void handleInstallState(InstallState installState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        }
    }

    /**
     * Runs only for a flexible update, and only when Utilidades.shouldShowInAppUpdate allows it.
     * The listener is registered before the flow starts so a finished download still shows the
     * snackbar. The result comes back to onActivityResult under 2001.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                && Utilidades.shouldShowInAppUpdate()) {
            try {
                appUpdateManager.registerListener(installListener);
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, 2001);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always returns true, so the bottom bar marks the tapped item as selected. The tab row, the
     * media list and the grid toggle are shown only with the stories fragment and hidden with
     * categories; any other item id changes nothing but is still reported as handled.
     */
    private boolean onBottomItemSelected(final AppCompatImageButton viewGrid, MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.stories) {
            showFragment(new FragmentMidias(), FragmentMidias.class.getSimpleName(), id);
            tabLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            viewGrid.setVisibility(View.VISIBLE);
        } else if (id == R.id.categories) {
            showFragment(new FragmentCategorias(), FragmentCategorias.class.getSimpleName(), id);
            tabLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            viewGrid.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Flips the shared grid flag, logs the new mode, persists it under "geral"/"viewGrid" (the
     * same key onCreate reads back), and swaps the button icon to match.
     */
    private void toggleGridView(AppCompatImageButton viewGrid, View v) {
        Confs.gridView = !Confs.gridView;
        Analytics.logEvent("alterou_lista", Confs.gridView ? "grid" : "lista", "");
        Utilidades.saveBoolean("geral", "viewGrid", Confs.gridView);
        if (Confs.gridView) {
            viewGrid.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_grid_view_on));
        } else {
            viewGrid.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_view_grid));
        }
        // The media fragment is found by its class-name tag, which is the tag showFragment gave
        // it; if it was never added, or it does not implement FragmentChangeableGridList, only the
        // flag and icon change.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FragmentMidias.class.getSimpleName());
        if (fragment instanceof FragmentChangeableGridList) {
            ((FragmentChangeableGridList) fragment).updateGridSpacing();
        }
    }

    /**
     * Called from onResume so a download that finished while the activity was in the background
     * still leads to the restart prompt.
     */
    private void checkDownloadedUpdate(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        }
    }

    private void onRestartClicked(View view) {
        // Completes the flexible update that is already downloaded; it is reachable only through
        // the snackbar action.
        appUpdateManager.completeUpdate();
    }

    private void showUpdateSnackbar() {
        // LENGTH_INDEFINITE keeps the prompt until the user acts on it, since a downloaded update
        // waits for completeUpdate.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.content), R.string.updateDowloaded, Snackbar.LENGTH_INDEFINITE);
        View view = snackbar.getView();
        // The cast assumes the snackbar ends up under a CoordinatorLayout; changing its gravity to
        // TOP moves the prompt from the bottom edge to the top.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        snackbar.setAction(R.string.restartApp, v -> onRestartClicked(v));
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Empty hook that onCreate calls once, after the ad setup and before the menu trimming and
     * update check.
     */
    public void onSetupComplete() {
    }

    /**
     * Pressing the item already shown only resets the scroll of that fragment and commits nothing.
     * Otherwise the current primary fragment is hidden, and the fragment for the tag is added or
     * reshown. Trace: stories first adds the media fragment; categories hides it and adds the
     * categories fragment; stories again hides categories and shows the existing media fragment.
     */
    public void showFragment(Fragment fragment, String tag, int menuId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragmentId == menuId) {
            // The lookup uses the class name of the passed fragment rather than tag; the two match
            // because both callers pass getSimpleName() as the tag.
            Fragment fragmentCurrent = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());
            if (fragmentCurrent instanceof FragmentResetScroll) {
                Utilidades.resetScrollPosition(((FragmentResetScroll) fragmentCurrent).recyclerView);
            }
        } else {
            Fragment hideFragment = fragmentManager.getPrimaryNavigationFragment();
            if (hideFragment != null) {
                fragmentTransaction.hide(hideFragment);
            }
            // An existing fragment with this tag wins over the new instance, so the freshly
            // constructed fragment is dropped and state kept in the old one survives.
            Fragment newFragment = fragmentManager.findFragmentByTag(tag);
            if (newFragment == null) {
                fragmentTransaction.add(R.id.content_frame, fragment, tag);
            } else {
                fragmentTransaction.show(newFragment);
                fragment = newFragment;
            }
            // Marks the shown fragment as primary so that the next switch can find it through
            // getPrimaryNavigationFragment and hide it.
            fragmentTransaction.setPrimaryNavigationFragment(fragment);
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.commit();
        }
        // Updated in both branches, so a reselect leaves the id unchanged and a switch records the
        // new one.
        currentFragmentId = menuId;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.about) {
            // Store links try the market: scheme first and fall back to the web store page when no
            // activity can handle that scheme.
            Uri uri = Uri.parse("market://search?q=pub:Example Apps");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.navCategories) {
            // Routes through the bottom bar so its listener performs the switch and the bar's
            // selection stays in step with the fragment.
            bottomNavigationView.setSelectedItemId(R.id.categories);
        } else if (id == R.id.myStories) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.share) {
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.getTheApp) + " " + getString(R.string.getTheAppAppLink));
                // Share chooser failures are ignored, so a device without a text receiver simply
                // does nothing.
                startActivity(sharingIntent);
            } catch (ActivityNotFoundException e) {
            }
        } else if (id == R.id.favorites) {
            // The favorites screen opens after the interstitial callback; request code 1111 marks
            // that an ad was shown and 1001 that none was, which decides the review prompt in
            // onActivityResult.
            Anuncios.showInterstitial(this, showing -> {
                Intent intent = new Intent(ActivityPrincipal.this, ActivityFavoritos.class);
                startActivityForResult(intent, showing ? 1111 : 1001);
            });
        } else if (id == R.id.site) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://exampleapp.example/"));
            startActivity(intent);
        } else if (id == R.id.facebook) {
            Intent intent;
            try {
                // getPackageInfo throws when the social app's package is not installed, so the
                // catch picks the web URL instead of the in-app link.
                getPackageManager().getPackageInfo("com.facebook.katana", 0);
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/exampleapp"));
            } catch (Exception e) {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/exampleapp"));
            }
            startActivity(intent);
        } else if (id == R.id.instagram) {
            Uri url = Uri.parse("https://www.instagram.com/exampleapp/");
            startActivity(new Intent(Intent.ACTION_VIEW, url));
        } else if (id == R.id.consent) {
            ConsentHelper.requestConsentForm();
        }
        // Every item, handled or not, closes the drawer and reports the selection as consumed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 1001 leads to a review request, so returning from a screen opened after an
        // interstitial (1111) never asks for a review. The in-app review runs only when the
        // ask-review dialog was not shown.
        if (requestCode == 1001) {
            boolean dialogShown = Utilidades.showAskReviewDialog(ActivityPrincipal.this);
            if (!dialogShown) {
                Utilidades.requestInAppReview(ActivityPrincipal.this);
            }
        } else if (requestCode == 2001) {
            if (resultCode == RESULT_CANCELED) {
                Utilidades.saveInAppUpdateTime();
            } else if (resultCode == RESULT_OK) {
                Utilidades.saveInAppUpdateTime();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, as the splash-screen library requires.
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);
        Toolbar mActionBarToolbar = findViewById(R.id.toolbarLista);
        setSupportActionBar(mActionBarToolbar);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        // A failure in the access counter is reported and skipped; the inner try keeps a failing
        // crash reporter from ending onCreate.
        try {
            DadosUsuario.incrementAccesses();
            Confs.sessionShares = DadosUsuario.getShares();
        } catch (Exception e) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception e2) {
            }
        }
        Intent intentNot = getIntent();
        // Only positive notification ids are registered as opens; a missing extra or an id of 0 or
        // below is ignored.
        if (intentNot != null && intentNot.getExtras() != null && intentNot.getExtras().containsKey("idNotificacao")) {
            int idNotification = intentNot.getExtras().getInt("idNotificacao");
            if (idNotification > 0) {
                NotificationUtil.registerNotificationOpen(idNotification);
            }
        }
        try {
            // Loads the saved grid choice before the toggle icon is set further down; on failure
            // the flag keeps its previous value.
            Confs.gridView = Utilidades.getSharedBoolean("geral", "viewGrid");
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
        navigationView = findViewById(R.id.navigation);
        bottomNavigationView = findViewById(R.id.bottom_nav);

        tabLayout = findViewById(R.id.tabLayout);
        recyclerView = findViewById(R.id.lista_midia);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, mActionBarToolbar,
                R.string.drawer_open,
                R.string.drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(Color.WHITE);
        actionBarDrawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        ConsentHelper.init(this);

        // Temp files are cleared only on a fresh start, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null) {
            Utilidades.clearTempFiles();
        }
        try {
            // If the main bottom menu fails to inflate, whatever was partly added is cleared
            // before the fallback menu is inflated, so items never mix.
            bottomNavigationView.inflateMenu(R.menu.bottom);
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
            bottomNavigationView.getMenu().clear();
            bottomNavigationView.inflateMenu(R.menu.bottom_for_error);
        }

        // Each topic job runs on the disk executor, keeping the stored-value reads and Firebase
        // calls off the main thread.
        new ApplicationExecutors().getDiskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                FirebaseMessaging.getInstance().subscribeToTopic("notificacao_versao_3");
            }
        });

        // Topic subscriptions are moved whenever the stored version, language, country or timezone changes
        new ApplicationExecutors().getDiskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                int oldVersion = Utilidades.getSharedInt("dados", "versaoAntiga");
                // Versions below 206 leave their numbered topic for "206". For example, a stored
                // 205 unsubscribes "205", subscribes "206" and stores 206; on the next launch 206
                // < 206 is false, so nothing happens.
                if (oldVersion < 206) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("" + oldVersion);
                    FirebaseMessaging.getInstance().subscribeToTopic("206");
                    Utilidades.saveInt("dados", "versaoAntiga", 206);
                }
            }
        });

        new ApplicationExecutors().getDiskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String oldIdioma = Utilidades.getSharedString("dados", "idiomaAntigo");
                // Comparing with the stored code means the move runs only when the language
                // changed, and the stored value is updated so it runs once per change.
                if (!oldIdioma.equals(Confs.languageCode)) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(oldIdioma);
                    FirebaseMessaging.getInstance().subscribeToTopic(Confs.languageCode);
                    Log.i("adaa_", "subs: " + Confs.languageCode);
                    Utilidades.saveString("dados", "idiomaAntigo", Confs.languageCode);
                }
            }
        });

        new ApplicationExecutors().getDiskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The country topic carries a trailing underscore, so a country code "BR" maps to
                // the topic "BR_", and the stored value keeps the same form.
                String currentPais = Confs.countryCode + "_";
                String oldPais = Utilidades.getSharedString("dados", "paisAntigo");
                if (!oldPais.equals(currentPais)) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(oldPais);
                    FirebaseMessaging.getInstance().subscribeToTopic(currentPais);
                    Utilidades.saveString("dados", "paisAntigo", currentPais);
                }
            }
        });

        new ApplicationExecutors().getDiskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final int deviceGMT = Confs.gmt;
                // An offset of -3 gives the topic "GMT_-3"; when it differs from the stored value,
                // the topics are swapped and the value saved.
                String currentGMT = "GMT_" + deviceGMT;
                String oldGMT = Utilidades.getSharedString("dados", "gmt");
                if (!oldGMT.equals(currentGMT)) {
                    Log.i("adaa_", "subs: " + currentGMT);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(oldGMT);
                    FirebaseMessaging.getInstance().subscribeToTopic(currentGMT);
                    Utilidades.saveString("dados", "gmt", currentGMT);
                    // The timezone statistic is sent from the main-thread executor, once per
                    // detected offset change.
                    new ApplicationExecutors().getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            Utilidades.sendTimezoneStatistic(getApplicationContext(), deviceGMT);
                        }
                    });
                }
            }
        });

        if (getIntent().getExtras() != null) {
            // Bundle keys are unique, so the interstitial and the key screen are started at most
            // once, and only when a "chave" extra is present.
            for (final String key : getIntent().getExtras().keySet()) {
                if (key.equals("chave")) {
                    Anuncios.showInterstitial(ActivityPrincipal.this, showing -> {
                        final String nomeChave = getIntent().getExtras().getString("chave");
                        Intent intent = new Intent(ActivityPrincipal.this, ActivityAbrirChave.class);
                        intent.putExtra("nomeChave", nomeChave);
                        startActivityForResult(intent, showing ? 1111 : 1001);
                    });
                }
            }
        }

        if (Confs.adsEnabled) {
            final LinearLayout adContainer = findViewById(R.id.ad_container);
            if (Confs.bannerEnabled) {
                // The banner view is created, sized and started here, and registerAdView hands it
                // to the base class.
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.bannerId));
                adContainer.addView(adView);
                AdRequest adRequest = Anuncios.buildAdRequest();
                AdSize adSize = Anuncios.getAdSize(this);
                adView.setAdSize(adSize);
                adView.setVisibility(View.GONE);
                // The container height is set to the ad's pixel height up front, so the space is
                // reserved while the ad view is still GONE.
                adContainer.getLayoutParams().height = adSize.getHeightInPixels(ActivityPrincipal.this);
                adView.loadAd(adRequest);
                registerAdView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // After a load, the container goes back to wrapping its content and the ad
                        // becomes visible; if loading fails, the reserved space stays empty.
                        adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }
        onSetupComplete();
        // The site and the two social entries stay only for the "pt" language code.
        if (!Confs.languageCode.equals("pt")) {
            navigationView.getMenu().removeItem(R.id.site);
            navigationView.getMenu().removeItem(R.id.facebook);
            navigationView.getMenu().removeItem(R.id.instagram);
        }
        // The consent entry stays only when the consent information's isConsentFormAvailable() returns true.
        if (!ConsentHelper.getConsentInformation().isConsentFormAvailable()) {
            navigationView.getMenu().removeItem(R.id.consent);
        }
        updateEnabled = Utilidades.getRemoteConfig().getBoolean("inappupdate_enabled");
        if (updateEnabled) {
            appUpdateManager = AppUpdateManagerFactory.create(this);
            // The update flow starts asynchronously once the update info arrives; startUpdateFlow
            // decides whether to prompt.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> startUpdateFlow(appUpdateInfo));
        }

        // Each tab's content description holds an id resource name. It is turned into the tab's id
        // first and only then overwritten with the tab text, so reversing these two lines would
        // break the id lookup.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // getIdentifier returns 0 when no id has that name, and the tab then carries id 0 into
            // selectAba.
            tab.setId(getResources().getIdentifier(tab.getContentDescription().toString(), "id", getPackageName()));
            tab.setContentDescription(tab.getText());
            ((TextView) tab.getCustomView().findViewById(R.id.tabTitle)).setText(tab.getText());
            // Removes the tooltip on the tab's custom view.
            TooltipCompat.setTooltipText(tab.getCustomView(), null);
        }
        AppCompatImageButton viewGrid = findViewById(R.id.viewGrid);
        // The listener is attached before the click so that the programmatic click on stories runs
        // onBottomItemSelected and shows the media fragment at start.
        bottomNavigationView.setOnItemSelectedListener(item -> onBottomItemSelected(viewGrid, item));
        bottomNavigationView.findViewById(R.id.stories).performClick();
        // The icon reflects the flag loaded earlier, using the same two drawables as
        // toggleGridView.
        if (Confs.gridView) {
            try {
                viewGrid.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_grid_view_on));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            try {
                viewGrid.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_view_grid));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        viewGrid.setOnClickListener(v -> toggleGridView(viewGrid, v));

        // Each selected tab is forwarded to the media fragment. The media list is visible only for
        // the tab whose getPosition() is 0.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(FragmentMidias.class.getSimpleName());
                // If the media fragment is not found, the selection only changes the list
                // visibility.
                if (fragment instanceof FragmentMidias) {
                    ((FragmentMidias) fragment).selectAba(tab.getId());
                }
                if (tab.getPosition() == 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back first closes an open drawer and otherwise finishes the activity, without
                // popping fragments.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_principal, menu);
        MenuItem search = menu.findItem(R.id.search);
        // Only the search icon is tinted white here; other menu items keep their resource colours.
        search.setIcon(Utilidades.tintDrawable(getDrawable(R.drawable.ic_search), Color.WHITE));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // appUpdateManager is null when in-app updates were off, so the listener is removed only
        // if it could have been added.
        if (appUpdateManager != null) appUpdateManager.unregisterListener(installListener);
        // Cancels every request on the shared HTTP client, including those started by other
        // screens through it, then empties the temporary share folder.
        ASyncHttpProvider.getClient().cancelAllRequests(true);
        Utilidades.deleteDirectoryContents(new File(Utilidades.getCacheDirectoryPathCached() + File.separator + Confs.tempShareFolderName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for any item, handled or not; only search starts an activity.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.search) {
            Intent intent = new Intent(this, ActivitySearch.class);
            startActivity(intent);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("adaaa_", "paused");
        // Pending viewed records are written out each time the screen leaves the foreground.
        Utilidades.getRecommendViewedDatabase().flushPendingViewed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // An empty result array, which comes from a cancelled request, is treated as a
                // denial. Codes 0 and 1 use different message strings, and other codes show
                // nothing.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toasty.normal(this, R.string.permissionError, Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Toasty.normal(this, R.string.permissionSuccess, Toast.LENGTH_LONG).show();
                    return;
                }
            case 1:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toasty.normal(this, R.string.permissionDenied, Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Toasty.normal(this, R.string.permissionAllowed, Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // appUpdateManager is set only when updateEnabled is true, so the flag guards this call.
        if (updateEnabled) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> checkDownloadedUpdate(appUpdateInfo));
        }
    }
}
