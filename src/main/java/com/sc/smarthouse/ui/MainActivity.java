/*
 * Hosts the main screen, made of a toolbar, a left navigation drawer and a five-tab
 * FragmentTabHost whose tabs are area, voice, home, scene and security, in that index order.
 * onCreate binds the views, and initView wires the drawer, builds the tabs from parallel arrays
 * indexed the same way and opens on home. onTabChanged then keeps the icons and toolbar title in
 * step with the current tab. addNotification posts alarm notifications whose intent carries
 * ALERT_MSG set to "100", and onResume turns that marker into a jump to the security tab, first
 * starting LoginActivity when no user id is set. Back and the drawer's logout item both lead to
 * the exit dialog.
 */
package com.sc.smarthouse.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.devicemanager.AlarmMessage;
import com.sc.smarthouse.ui.fragment.AreaFragment;
import com.sc.smarthouse.ui.fragment.HomeFragment;
import com.sc.smarthouse.ui.fragment.SceneFragment;
import com.sc.smarthouse.ui.fragment.SecurityFragment;
import com.sc.smarthouse.ui.fragment.VoiceFragment;
import com.sc.smarthouse.ui.setting.AccountInfoActivity;
import com.sc.smarthouse.ui.setting.GatewaySettingsActivity;
import com.sc.smarthouse.utils.UpgradeHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        Toolbar.OnMenuItemClickListener, TabHost.OnTabChangeListener {

    public static final String TITLE_NAME = "titleName";
    public static final String KEY = "key";
    public static final String NUMBER = "100";
    public static final String ALERT_MSG = "alert_msg";
    /**
     * Used as the notification id and incremented on every post, so each alarm gets a new id and
     * does not replace one still shown.
     */
    static int msgcount = 0;
    public static FragmentAdapter adapter;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.nav_leftmenu_view)
    NavigationView nav_leftmenu_view;
    @InjectView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @InjectView(android.R.id.tabhost)
    FragmentTabHost tabhost;

    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.inject has to run after setContentView, because it looks the views up in the
        // inflated layout, and before initView, which dereferences them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            String IsAlertMsg = intent.getStringExtra(ALERT_MSG);
            String key = intent.getStringExtra(KEY);
            // Matches the "100" written by addNotification. Overwriting the extra with "0" stops
            // later resumes with the same intent from switching tabs again.
            if (IsAlertMsg != null && IsAlertMsg.equals(NUMBER)) {
                intent.putExtra(ALERT_MSG, "0");
                // With no logged-in user the login screen is started, but the tab switch below
                // still runs on this activity.
                if (MainApplication.mUserId==null) {
                    Intent intentTmp = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intentTmp);
                }
                // Index 4 is the security tab in the tab arrays.
                tabhost.setCurrentTab(4);
            }
        }
    }


    public static void addNotification(Context ct,AlarmMessage msg) {
        NotificationManager nm = (NotificationManager) ct.getSystemService(Context.NOTIFICATION_SERVICE);
        // 新建一个Intent，要启动的Activity
        Intent intent = new Intent(ct, MainActivity.class);
        // Same value as NUMBER, which is what onResume tests for.
        intent.putExtra(ALERT_MSG, "100");
        // 包含PendingIntent的Notification
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // If a MainActivity is already in the task, CLEAR_TOP clears the activities above it when
        // the notification is tapped. Request code 0 and flags 0 are used for every alarm, so all
        // alarms share one pending intent with identical extras.
        PendingIntent pi = PendingIntent.getActivity(ct, 0, intent, 0);
        // Example: room "Kitchen" and message "door open" give "Kitchen:door open".
        String content = msg.getRoomName()+":"+msg.getMessage();
        Notification notification = new Notification.Builder(ct)
                .setTicker(ct.getResources().getString(R.string.main_notification_Ticker_tip1))
                .setContentTitle(ct.getResources().getString(R.string.main_notification_ContentTitle_tip2))
                .setContentText(content)//这是提示消息的String
                .setSmallIcon(R.mipmap.main_icon)
                .setContentIntent(pi)
                .build();
        // Plain assignment replaces any flags the builder set, and auto-cancel removes the
        // notification once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_ONGOING_EVENT
                | Notification.FLAG_SHOW_LIGHTS;
        // The default sound is cleared so that the sound URI set next is the one used.
        notification.defaults &= ~Notification.DEFAULT_SOUND;
        notification.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                "6");
        // Post-increment means the first alarm uses id 0, the next uses 1, and so on.
        nm.notify(msgcount++,notification);
    }

    protected void initView() {
        // The title is emptied before setSupportActionBar so no label shows until onTabChanged
        // sets the current tab's name.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        mFragmentList = new ArrayList<>();
        // 左边拉出菜单
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toggle icon match the drawer's current open or closed state.
        toggle.syncState();
        nav_leftmenu_view.setNavigationItemSelectedListener(this);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        // 先用着 TabWidget
        tabhost.setup(this, getSupportFragmentManager(), R.id.main_frame_content);
        // The setup call above places tab fragments in main_frame_content and must run before
        // initTab adds tabs. The null drawable removes the dividers between indicators.
        tabhost.getTabWidget().setDividerDrawable(null);
        // The listener is attached before initTab, so tab changes made while tabs are being added
        // already update the icons and title.
        tabhost.setOnTabChangedListener(this);
        initTab();

        // inflateHeaderView appends a header, and then the header at index 0 is removed. left_menu
        // keeps its reference and is filled with the account name below.
        View left_menu = nav_leftmenu_view.inflateHeaderView(R.layout.main_left_view);
        nav_leftmenu_view.removeHeaderView(nav_leftmenu_view.getHeaderView(0));
        nav_leftmenu_view.setItemTextColor(null);
        // A null tint list shows menu icons in their own drawable colors.
        nav_leftmenu_view.setItemIconTintList(null);
        TextView textView = (TextView) left_menu.findViewById(R.id.tvAccount);
        textView.setText(MainApplication.mAccount);
    }

    private void initTab() {
        mFragmentList.clear();
        String[] tabs = getTabsTxt();
        for (int i = 0; i < tabs.length; i++) {
            // Each tab is tagged with its label, and its indicator view and fragment class come
            // from the same index of the parallel arrays.
            TabHost.TabSpec tabSpec = tabhost.newTabSpec(getTabsTxt()[i])
                    .setIndicator(getTabView(i));
            tabhost.addTab(tabSpec, getFragments()[i], null);
            // The host's tag is overwritten on every pass and ends as the last index, 4.
            tabhost.setTag(Integer.valueOf(i));
        }
        // Opens on index 2, the home tab.
        tabhost.setCurrentTab(2);
    }

    private View getTabView(int idx) {
        View view = LayoutInflater.from(this).inflate(R.layout.main_footer_view, null);
        // Only index 0 starts lit, because the first tab added becomes the current one. When
        // setCurrentTab later fires onTabChanged, every icon is repainted.
        if (idx == 0){
            ((ImageView) view.findViewById(R.id.ivImg)).setImageResource(getTabsImgLight()[idx]);
        } else {
            ((ImageView) view.findViewById(R.id.ivImg)).setImageResource(getTabsImg()[idx]);
        }
        return view;
    }

    private String[] getTabsTxt() {
        String[] tabs = {getString(R.string.main_tab_area), getString(R.string.main_tab_voice),
                getString(R.string.main_tab_home), getString(R.string.main_tab_scene),
                getString(R.string.main_tab_security)};
        return tabs;
    }

    /**
     * Parallel to getTabsTxt and getFragments: index 0 area, 1 voice, 2 home, 3 scene, 4 security.
     */
    private int[] getTabsImg() {
        return new int[]{R.mipmap.tab_area_nor, R.mipmap.tab_voice_nor, R.mipmap.tab_home_nor,
                R.mipmap.tab_scene_nor, R.mipmap.tab_security_nor};
    }

    private int[] getTabsImgLight() {
        return new int[]{R.mipmap.tab_area_sel, R.mipmap.tab_voice_sel, R.mipmap.tab_home_sel,
                R.mipmap.tab_scenc_sel, R.mipmap.tab_security_sel};
    }

    /**
     * Fragment classes handed to addTab, in the same order, so the tab host creates the fragments
     * itself.
     */
    private Class[] getFragments() {
        Class[] clz = {AreaFragment.class, VoiceFragment.class, HomeFragment.class,
                SceneFragment.class, SecurityFragment.class};
        return clz;
    }

    @Override
    public void onTabChanged(String tabId) {
        TabWidget tabw = tabhost.getTabWidget();
        // Example: switching to index 3 lights the scene icon, sets the toolbar title to the scene
        // label and resets the other four icons to normal.
        for (int i = 0; i < tabw.getChildCount(); i++) {
            ImageView iv = (ImageView) tabw.getChildAt(i).findViewById(R.id.ivImg);
            if (i == tabhost.getCurrentTab()) {
                iv.setImageResource(getTabsImgLight()[i]);
                toolbar.setTitle(getTabsTxt()[i]);
            } else {
                iv.setImageResource(getTabsImg()[i]);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so back shows the exit dialog in place of the default
        // handling. Every key, back included, returns false.
        if( keyCode == KeyEvent.KEYCODE_BACK){
            exitSystem();
        }
        return false;
    }

    void exitSystem(){
        // Only the positive button has a callback, so the negative button just closes the dialog.
        new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.main_exitSystem_title_tip))
                .content(getResources().getString(R.string.main_exitSystem_content_tip))
                .positiveText(getResources().getString(R.string.main_exitSystem_positiveText_tip))
                .negativeText(getResources().getString(R.string.main_exitSystem_negativeText_tip))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        // The user id is cleared and the database closed before System.exit(0)
                        // ends the whole process.
                        MainApplication.mUserId = null;
                        MainApplication.mDaoSession.getDatabase().close();
                        System.exit(0);
                    }
                })
                .iconRes(R.mipmap.msg_question)
                .widgetColor(getResources().getColor(R.color.colorPrimaryDark))
                .positiveColor(getResources().getColor(R.color.colorPrimaryDark))
                .negativeColor(getResources().getColor(R.color.colorPrimaryDark))
                .show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Class clazz = null;
        String titleName = "";
        // Account and settings open a screen with the chosen title in TITLE_NAME. Upgrade and
        // logout act directly and leave clazz null, so no screen is started for them.
        switch (item.getItemId()) {
            case R.id.nav_account:
                clazz = AccountInfoActivity.class;
                titleName = getResources().getString(R.string.main_titleName_nav_account);
                break;
            case R.id.nav_setting:
                clazz = GatewaySettingsActivity.class;
                titleName = getResources().getString(R.string.main_titleName_nav_setting);
                break;
            case R.id.nav_upgrade:
                UpgradeHelper.getInstance(this).checkUpdate(2);
                break;
            case R.id.nav_logout:
                exitSystem();
                break;
            default:
                break;
        }
        if (clazz != null)
            startActivity(new Intent(this, clazz).putExtra(TITLE_NAME, titleName));
        // The drawer closes for every item, and returning true marks the item as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * These three handlers report every event as handled without acting on it.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return true;
    }

    /**
     * Pager adapter over mFragmentList, where positions map straight to list indexes and the count
     * is the list size. The list must therefore be filled before the adapter is set.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    private void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                TabWidget widget = tabhost.getTabWidget();
                int oldFocusability = widget.getDescendantFocusability();
                widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                tabhost.setCurrentTab(position);
                widget.setDescendantFocusability(oldFocusability);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    private void initPage() {
        AreaFragment areaFragment = new AreaFragment();
        VoiceFragment voiceFragment = new VoiceFragment();
        HomeFragment homeFragment = new HomeFragment();
        SceneFragment sceneFragment = new SceneFragment();
        SecurityFragment securityFragment = new SecurityFragment();
        mFragmentList.add(areaFragment);
        mFragmentList.add(voiceFragment);
        mFragmentList.add(homeFragment);
        mFragmentList.add(sceneFragment);
        mFragmentList.add(securityFragment);
        adapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        tabhost.getTabWidget().setDividerDrawable(null);
        mViewPager.setCurrentItem(2);
    }
}
