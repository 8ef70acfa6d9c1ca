/*
 * Lists installed non-system apps whose package names appear in a fixed list, and lets the user
 * remove them through the system's uninstall screen. loadApp is the hub: it queries the
 * PackageManager, keeps each matching package as an AppInfo row in res, sorts the rows newest
 * first and hands them to a fresh MyAdapter. The checkbox, onResume and the drawer's user-apps
 * item all reload through loadApp, while the sort button and the search view reorder or filter res
 * without querying again. Selection lives in the static allPackagesSelected and appCounter, which
 * loadApp clears and refills, and the uninstall button reads them to send one delete request per
 * package.
 */
package com.apps.manager;

import adapter.AppInfo;
import adapter.MyAdapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener {
    private final int iSPermissionAccepted = 1960;
    CheckBox checkbox;
    ImageButton sort;
    /**
     * Static so the static setTextForUninstallerCounterApp can reach it; it is only assigned in
     * onCreate, so that method must not run before onCreate has found the view.
     */
    static TextView unInstall;
    Button update;
    Button share;
    public static String packageDeleted = "";
    //Tracking final number of apps selected for uninstall and store package to the array
    public static int appCounter;
    public static ArrayList<String> allPackagesSelected = new ArrayList<String>();
    LinearLayout linearlayout;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Rows currently backing the list: loadApp clears and refills it, the sort button sorts it in
     * place, and onQueryTextChange reads it to build a filtered copy without changing it.
     */
    ArrayList<AppInfo> res = new ArrayList<AppInfo>();
    /**
     * Grows by one for each package added to res in loadApp.
     */
    int appTotal = 0;
    /**
     * When true, loadApp adds every listed package to allPackagesSelected; the value is also
     * passed to every MyAdapter built here.
     */
    Boolean checked = false;
    /**
     * Cycles through 0, 1 and 2 on each tap of the sort button and picks which order is applied
     * next; loadApp sets it back to 0.
     */
    int sortCounter = 0;
    /**
     * A package is shown only if its name equals one of these entries, ignoring case. Repeated
     * entries change nothing, since isRequire stops at the first match.
     */
    String[] requireApps = {
            "com.weico.international",
            "com.tencent.mm",
            "com.tencent.ig",
            "com.tencent.iglite",
            "com.UCMobile.intl",
            "com.uc.browser.en",
            "com.ucturbo",
            "com.CricChat.intl",
            "com.uc.iflow",
            "com.uc.vidchat",
            "com.commsource.beautyplus",
            "com.magicv.airbrush",
            "com.meitu.makeup",
            "com.mt.mtxx.mtxx",
            "com.meitu.meiyancamera",
            "com.meitu.oxygen",
            "com.meitu.airvid",
            "com.meitu.beautyplusme",
            "com.meitu.meipaimv",
            "com.beautyplus.pomelo.filters.photo",
            "com.meitu.wheecam",
            "com.meitu.facefactory",
            "com.meitu.airbrush.vivo",
            "com.meitu.mobile.meituautodyne",
            "com.meitu.boxxcam",
            "com.newsdog",
            "com.quvideo.vivavideo.lite",
            "com.quvideo.xiaoying.pro",
            "com.quvideo.vivavideo.lite",
            "com.quvideo.slideplus",
            "com.lbe.parallel.intl.arm32",
            "com.lbe.parallel.intl.arm32",
            "com.lbe.parallel.intl",
            "com.lbe.parallel.intl.arm64",
            "com.parallel.space.pro",
            "com.parallel.space.lite",
            "com.parallel.space.pro.arm64",
            "com.parallel.space.lite.arm64",
            "com.apusapps.browser",
            "com.perfectcorp.ycv",
            "com.perfectcorp.ycn",
            "com.perfectcorp.ycf",
            "com.perfectcorp.amb",
            "com.perfectcorp.ymkbusiness",
            "com.HiVPN.fastvpnproxy",
            "com.power.clean.antivirus",
            "com.super.cleaner.antivirus",
            "com.virus.cleaner.antivirus",
            "com.whatsremoved.plus.business.pro",
            "com.Hisecurity.master.antivirus",
            "com.ksmobile.cb",
            "com.camerasideas.instashot",
            "videoeditor.videorecorder.screenrecorder",
            "photo.editor.photoeditor.photoeditorpro",
            "com.camerasideas.trimmer",
            "photoeditor.layout.collagemaker",
            "photocollage.photoeditor.photocollageeditor",
            "photocollage.photoeditor.collagemaker",
            "video.downloader.videodownloader",
            "videoeditor.videomaker.videoeditorforyoutube",
            "glitchvideoeditor.videoeffects.glitchvideoeffect",
            "photo.editor.photoeditor.filtersforpictures",
            "video.player.videoplayer",
            "com.popularapp.videodownloaderforinstagram",
            "all.video.downloader.allvideodownloader",
            "facebookvideodownloader.videodownloaderforfacebook",
            "storysaverforinstagram.storydownloader.instastorysaver",
            "mp3videoconverter.videotomp3.videotomp3converter",
            "ringtone.maker.mp3.cutter.audio",
            "statussaver.statussaverforwhatsapp.statusdownloader",
            "freemusic.download.musicplayer.mp3player",
            "sharefiles.sharemusic.shareapps.filetransfer",
            "hd.video.player.hd.videoplayer",
            "vhs.vaporwave.glitcheffects.glitchphotoeditor",
            "videoplayer.videoplayerhd.fullhdvideoplayer",
            "castwebbrowsertotv.castwebvideo.webvideocaster",
            "com.northpark.beautycamera",
            "cast.video.screenmirroring.casttotv",
            "hidepictures.videolocker.videohider",
            "instagramstory.instastory.storymaker",
            "customstickermaker.whatsappstickers.personalstickersforwhatsapp",
            "apkshare.shareapps.filetransfer.shareit.bluetooth",
            "com.downloader.privatebrowser",
            "twittervideosaver.twittervideodownloader.twimate.savetwittergif",
            "screen.mirroring.screenmirroring",
            "com.inshot.neonphotoeditor",
            "com.ps.vaultprotector",
            "com.netqin.ps",
            "com.cyberlink.youcammakeup",
            "com.cyberlink.youperfect",
            "com.DU.speed.booster.Antivirus.cleaner",
            "com.DUsavebattery.faster.charge",
            "com.DU.antivirus.cleaner.boosterpro",
            "com.DU.Cleaner.antivirus.cleanbooster",
            "com.DUcalleradress.trackerlocation.callerid",
            "com.DUrecorder.screenrecorder.videorecorde",
            "threedroid.book.history.twentyfour",
            "threedroid.book.yijing.zhouyi",
            "threedroid.privacy.hide.vault",
            "threedroid.book.philosophy.plato",
            "threedroid.gesture.control",
            "threedroid.photo.main",
            "com.qihoo.security",
            "net.fast.web.browser",
            "media.audioplayer.musicplayer",
            "audio.effect.music.equalizer.musicplayer",
            "photo.filter.selfie.beauty.camera",
            "online.video.hd.videoplayer",
            "com.eliferun.music",
            "photo.view.hd.gallery",
            "media.bassbooster.audioplayer.musicplayer",
            "fast.private.secure.browser",
            "net.fast.web.browser",
            "com.mine.videoplayer",
            "com.elift.hdplayer",
            "weather.local.weather.forecast.channel",


            //            Transsion apps
            "com.transsion.filemanagerx",
            "com.transsion.XOSLauncher",
            "com.transsion.hilauncher",
            "com.transsion.magicfont",
            "com.transsion.phonemaster",
            "com.transsion.weathers",
            "com.infinix.xshare",
            "com.rlk.weathers",
            "com.transsion.tecnospot",
            "com.transsion.fantasyfont",

//            Baidu apps
            "com.baidu.searchbox",
            "com.baidu.BaiduMap",
            "com.baidu.baiducamera",

            "com.estrongs.android.pop",
            "com.yubitu.android.YubiCollage",
            "com.tencent.mobileqq",
            "com.tencent.weishi",
            "com.tencent.androidqqmail",
            "com.tencent.wework",
            "com.tencent.qqmusic",
            "com.tencent.weread",
            "com.tencent.ttpic",
            "com.qq.qcloud",
            "com.tencent.portfolio",
            "com.tencent.qqsports",
            "com.tencent.ait",
            "com.qcloud.cos.client",
            "com.tencent.radio",
            "com.tencent.qqcar",
            "com.tencent.liveassistant",
            "com.tencent.k12",
            "com.tencent.weworklocal",
            "com.tencent.qpaint",
            "com.tencent.weiyungallery",
            "com.noxgroup.app.cleaner",
            "com.noxgroup.app.applock",
            "com.noxgroup.app.influencer",
            "com.noxgroup.app.filemanager",
            "com.noxgroup.app.browser",
            "com.noxrelax.mobile.video",

            "com.cleanteam.oneboost",
            "com.cleanteam.onesecurity",
            "com.apusapps.launcher",
            "com.guardian.security.pri",
            "com.apusapps.launcher.pro",
            "com.apusapps.turbocleaner",
            "com.apusapps.tools.unreadtips",
            "com.apusapps.tools.flashtorch",
            "com.netease.mail",
            "com.netease.mobimail",
            "com.lofter.android",
            "com.netease.buff163",

            "com.netease.mail",
            "com.netease.mobimail",
            "com.lofter.android",
            "com.netease.buff163",

            "com.xappteam.qlauncher",
            "com.xappteam.unlock.clock",
            "com.xappteam.oo.launcher",
            "com.xappteam.p.launcher",
            "com.launcher.oreo",
            "com.launcher.s20.galaxys.launcher",
            "launcher.launcher.note",
            "com.launcher.plauncher",
            "com.tencent.ludosuperstar",
            "com.ngame.allstar.eu",
            "com.tencent.godgame",
            "com.zhiliaoapp.musically",
            "com.zhiliao.musically.livewallpaper",
            "app.buzz.share",
            "app.buzz.share.lite",
            "com.lenovo.anyshare.gps",
            "shareit.lite",
            "com.ushareit.watchit",
            "com.kwai.video",
            "com.ss.android.ugc.boom",
            "com.ss.android.ugc.boom.livewallpaper",
            "com.zhiliaoapp.musically.go",
            "com.ss.android.ugc.trill.go",
            "com.ss.android.ugc.boomlite",
            "com.ss.android.ugc.tiktok.livewallpaper",
            "video.like",
            "sg.bigo.live",
            "video.like.lite",
            "sg.bigo.live.lite",
            "video.like.lite",
            "com.cmcm.live",
            "com.videochat.livu",
            "com.parau.videochat",
            "com.parame.live.chat",
            "com.parau.pro.videochat",
            "cn.xender",
            "com.intsig.camscanner",
            "com.intsig.BCRLite",
            "com.intsig.lic.camscanner",
            "com.intsig.notes",
            "com.intsig.BizCardReader",
            "com.intsig.camscannerhd",
            "com.intsig.camocr",
            "com.intsig.camcard.enterprise",
            "com.intsig.BCRLatam",
            "com.intsig.camcard.sfdc",
            "com.hcg.cok.gp",
            "com.hcg.ctw.gp",
            "com.elex.coq.gp",
            "com.zw.zombieworld.gp",
            "com.hcg.tos.gp",
            "com.moonton.mobilehero",
            "com.mobile.legends",
            "club.fromfactory",
            "com.zzkko",
            "com.romwe",
            "free.vpn.unblock.proxy.turbovpn",
            "free.vpn.unblock.proxy.vpnmonster",
            "free.vpn.unblock.proxy.turbovpn.lite",
            "com.domobile.applockwatcher",
            "com.domobile.applock.lite",
            "com.domobile.mixnote",
            "com.ivymobi.applock.free",
            "com.ivymobi.alarmclock.free",
            "com.ivymobi.gallery.lock.free",
            "com.ivymobi.callflash.color.screen.free",
            "com.ivymobi.qrscanner.free",
            "com.ivymobi.voicerecorder.free",
            "com.ivymobi.applock.lite",
            "com.litetools.applockpro",
            "cm.clean.master.cleaner.booster.cpu.cooler",
            "com.litetools.applock",
            "com.litetools.speed.booster",
            "com.litetools.cleaner",
            "com.nice.accurate.weather",
            "com.tools.network.master",
            "com.alpha.applock",
            "com.photo.vault.lock.keep.safe.calculator.hider",
            "com.sailinglab.photo.editor.collage.maker",
            "com.enlightment.voicerecorder",
            "com.enlightment.voicecallrecorder",
            "com.enlightment.appslocker",
            "com.enlightment.screenshot",
            "com.enlightment.easyvolumecontrol",
            "com.video.master",
            "com.jb.gokeyboard",
            "com.jb.gokeyboardpro",
            "com.jb.gosms",
            "com.jb.screenrecorder.screen.record.video",
            "com.steam.photoeditor",
            "com.jb.zcamera",
            "com.jb.security",
            "com.jb.emoji.gokeyboard",
            "com.calculator.scientific.pro",
            "com.ace.cleaner",
            "com.jiubang.darlingclock",
            "com.gto.zero.zboost",
            "com.go.flo",
            "com.jiubang.alock",
            "com.uc.vmate",
            "com.uc.vmlite",
            "com.and.riseofthekings",
            "and.onemt.boe.tr",
            "com.and.wareternal",
            "and.onemt.sf.ar",
            "and.onemt.war.en",
            "and.onemt.ww",
            "com.onemt.wolves.sos",
            "com.and.riseofthekings",
            "and.onemt.boe.tr",
            "com.and.wareternal",
            "com.dc.hwsj",
            "com.rsg.heroesevolved",
            "com.rsg.lord",
            "com.rsg.bladeio",
            "com.rsg.masterarcher",
            "com.rsg.deathrush",
            "com.rsg.tappydunk",
            "com.rsg.idlemagic",
            "com.wyd.theempire",
            "com.edeland.th",
            "com.igg.android.clashofsultans",
            "com.ifun.android.richfamous",
            "com.ifun.android.royalepic",
            "com.sixwaves.cml",
            "com.sixwaves.sherlockvr",
            "com.sixwaves.emojipoptw",
            "com.sixwaves.emojipop",
            "com.wsy.google.wansuiye.en",
            "com.wsy.google.hk.wansuiye",
            "com.wsy.google.wansuiye.kr",
            "com.wsy.google.wansuiye.id",
            "com.wsy.google.wansuiye.my",
            "com.overseas.daqing1",
            "com.wsy.google.wansuiye.jp",
            "com.wsy.google.wansuiye.th",
            "com.wsy.google.wansuiye.ru",
            "com.wsy.google.wansuiye.de",
            "com.wsy.google.wansuiye.mx",
            "com.wsy.google.wansuiye.fr",
            "com.dc.gok.google",
            "com.wsy.google.wansuiye.br",
            "com.videochat.livu",
            "com.live.videochat.india",
            "com.zakzak.live.chat",
            "com.zakzak.lite.chat",
            "com.parau.videochat",
            "com.parame.live.chat",
            "com.parau.pro.videochat",
            "com.rcplatform.livechat",
            "com.exutech.chacha",
            "com.match.winkplus",
            "com.match.zhayan",
            "com.fancyu.videochat.love",
            "com.fancyu.videochat.love.pro",
            "com.topu.livechat",
            "com.wegochat.happy",
            "com.juphoon.justalk",
            "com.justalk.kids.android",
            "com.yottagames.stoneage",
            "com.yottagames.mafiawar",
            "com.game168.gameofmafia",
            "com.elex.nikkigp",
            "com.egg.evilrising.gp",
            "com.elex.paper.lovegp",
            "com.egg.foodandroid",
            "com.moonton.magicrush",
            "com.crimekings.elex",
            "com.elex.redwar.gp",
            "com.elex.zombieempire",
            "com.stac.row.kr",
            "com.stac.aok",
            "rise.heroes.tw",
            "com.elex.word",
            "com.stac.empire.main",
            "com.elex.nikki.indo",
            "com.stac.row",
            "com.elex.twd.gp",
            "org.elex.puzzle",
            "com.elex.mrlove.sea.eng.gp",
            "com.elex.nextgp",
            "com.wonderGame.ark",
            "com.tap4fun.kings_empire",
            "www.xdsw.Aoe.google",
            "com.ageofforge.strategy.gp",
            "com.streetracing.car.tycoon.cartycoon.game",
            "com.youdao.hindict",
            "com.youdao.uclass",
            "com.youdao.cloudpen",
            "com.funplus.kingofavalonptr",
            "com.kingsgroup.koaptr",
            "com.zanky.wenming",
            "com.more.dayzsurvival.gp",
            "com.im30.ROE.gp",
            "com.im30.lsu3d",
            "com.lilithgame.roc.gp",
            "com.lilithgame.sgame.gp.oss",
            "com.lilithgame.tgames.gp",
            "com.lilithgames.hgame.gp.id",
            "com.lilithgame.isoland2.gp.mf",
            "us.kick9.k3000000013.c3101000001",
            "com.lilithgame.wgame.gp",
            "com.eg.android.AlipayGphone",
            "hk.alipay.wallet",

            "com.nono.go",
            "com.nono.android",
            "com.acfantastic.moreinlive",
            "chat.meme.inke",


    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // The ad SDK is initialised before the layout is set, so the ad shown later from the
        // uninstall button has a configured SDK.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        unInstall = findViewById(R.id.uninstall);
        checkbox = findViewById(R.id.checkbox);
        sort = findViewById(R.id.sort);
        // The starting icon marks date order, matching the order loadApp gives the list.
        sort.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sortbydate));
        share = findViewById(R.id.sharebtn);
        // Sends one ACTION_DELETE intent per selected package, back to back, so the system may
        // stack several uninstall screens; onResume then reloads the list each time one of them
        // returns.
        unInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is requested before anything else, whether or not any package is
                // selected.
                StartAppAd.showAd(getApplicationContext());

                if (allPackagesSelected.size() > 0) {
                    for (String app : allPackagesSelected) {
                        Intent intent = new Intent(Intent.ACTION_DELETE);
                        // The package: URI scheme tells the system which installed app the delete
                        // screen is for.
                        intent.setData(Uri.parse("package:" + app));
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No app to uninstall", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Either state reloads the list: with checked set to true loadApp selects every listed
        // package, and with false it leaves the selection empty, so the count on the uninstall
        // button follows the box.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
                // Reads the box's own state rather than isChecked; both hold the same value here.
                if (checkbox.isChecked()) {
                    checked = true;
                    loadApp();
                } else {
                    checked = false;
                    loadApp();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Subject and text carry the same message, so apps that use only one of them still
                // get it.
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Hey checkout this app Download this app it helps you to find and Delete apps from your phone. https://link.example/app" );
                sendIntent.putExtra(Intent.EXTRA_TEXT,"Hey checkout this app Download this app it helps you to find and Delete  apps from your phone. https://link.example/app" );
                // The chooser lets the user pick the target app each time instead of using a saved
                // default.
                startActivity(Intent.createChooser(sendIntent, "Share Using"));
            }
        });
        // Each tap applies the next order and then shows its icon: from 0 it sorts by size,
        // largest first, and moves to 1; from 1 by name, A to Z, and moves to 2; from 2 by install
        // date, newest first, and goes back to 0. So the first tap after a load, which left the
        // list in date order, switches to size.
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortCounter == 0) {
                    sortCounter = sortCounter + 1;
                    Collections.sort(res, new Comparator<AppInfo>() {
                        @Override
                        public int compare(AppInfo app1, AppInfo app2) {
                            // The second app is compared with the first, so larger values come
                            // first.
                            return app2.getSize().compareTo(app1.getSize());
                        }
                    });
                    sort.setImageDrawable(null);
                    sort.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sortbysizeable));
                } else if (sortCounter == 1) {
                    sortCounter = sortCounter + 1;
                    Collections.sort(res, new Comparator<AppInfo>() {
                        @Override
                        public int compare(AppInfo app1, AppInfo app2) {
                            // String.compareTo is case-sensitive, so every name starting with a
                            // capital letter comes before one starting with a small letter.
                            return app1.getAppName().compareTo(app2.getAppName());
                        }
                    });
                    sort.setImageDrawable(null);
                    sort.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sortbyname));
                } else if (sortCounter == 2) {
                    sortCounter = 0;
                    Collections.sort(res, new Comparator<AppInfo>() {
                        @Override
                        public int compare(AppInfo app1, AppInfo app2) {
                            // Install times grow with time, so comparing the second with the first
                            // puts the most recently installed app on top.
                            return app2.getDateInstalled().compareTo(app1.getDateInstalled());

                        }
                    });
                    sort.setImageDrawable(null);
                    sort.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sortbydate));

                }
                // A new adapter is built over the freshly sorted res, with the current checked
                // flag, rather than just notifying the old one.
                MyAdapter mAdapter = new MyAdapter(MainActivity.this, res, checked);
                // specify an adapter
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView = findViewById(R.id.my_recycler_view);
        // The row list's own size does not change with its content, so RecyclerView can skip
        // measuring it again on each data change.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer layout, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // First load of the list. onResume runs right after onCreate and loads it again, so at
        // launch the package query runs twice.
        loadApp();

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Assumes the action_search item in the menu resource has a SearchView as its action view;
        // the cast fails otherwise.
        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Text typed into the search box reaches onQueryTextChange and onQueryTextSubmit in this
        // activity.
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Every branch falls through to close the drawer and return true, which marks the item as
        // handled.
        if (id == R.id.userapp) {
            // Reloads from the PackageManager, which also resets the sort order and rebuilds the
            // selection from the current checked flag.
            loadApp();
            Toast.makeText(this, "User APPs", Toast.LENGTH_LONG).show();
        } else if (id == R.id.rateus) {
            try {
                // If no app can open the link, the catch block starts the same intent again.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/app")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://link.example/app")));
            }
        } else if (id == R.id.sharethisapp) {
            // Unlike the share button, this sends the text without a chooser, so a saved default
            // app may receive it directly.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey checkout this app Download this app it helps you to find and Delete apps from your phone. https://link.example/app" );
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if(id == R.id.moreapp){
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/more")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/more")));
            }
        }else if (id == R.id.quit) {
            // Finishes the activity and then ends the whole process, so nothing after this runs.
            this.finish();
            System.exit(0);
        } else if (id == R.id.feedback) {
            try {
                // ACTION_SENDTO with a mailto: URI is answered only by apps that handle email
                // addresses, unlike ACTION_SEND, which any text sharer can take.
                Intent email = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                // The subject is this app's package name, URI-encoded so it is safe in the query
                // part of the mailto: URI.
                email.setData(Uri.parse("mailto:" + "feedback@mail.example" + "?subject=" + Uri.encode(getPackageName())));
                this.startActivity(email);
            } catch (Exception e) {
            }

        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs after each system uninstall screen returns. The list is rebuilt so
        // removed apps drop out, and the selection flag and the select-all box are reset to
        // unchecked.
        checked = false;
        checkbox.setChecked(false);
        loadApp();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Logs the submitted text at error level; filtering is done as the text changes, not on
        // submit.
        Log.e("onQueryTextSubmit", query);
        // Returning false leaves the SearchView to its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filters res by a case-insensitive substring match on the app name. An empty query
        // matches every row, so clearing the box shows the full list again; for example "cam"
        // keeps "Camera" and "Webcam" but not "Scanner".
        ArrayList<AppInfo> imsearches = new ArrayList<AppInfo>();
        for (int i = 0;i < res.size();i++) {
            if (res.get(i).getAppName().toLowerCase().contains(query.toLowerCase())) {
                imsearches.add(res.get(i));
            }
        }
        // Each keystroke builds a new adapter over the filtered copy; res itself keeps all rows,
        // so the sort button later works on the full list.
        MyAdapter mAdapter = new MyAdapter(MainActivity.this, imsearches, checked);
        // specify an adapter
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * An app counts as system when the FLAG_SYSTEM bit is set in its ApplicationInfo flags.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    void loadApp() {
        res.clear();
        // The selection is rebuilt on each load, so no package is counted twice and none that is
        // gone stays selected.
        allPackagesSelected.clear();
        appCounter = 0;
        // The PackageManager is asked once here for the whole device's package list.
        final PackageManager pm = getPackageManager();
        //get a list of installed apps.
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        for (int i = 0; i < packages.size(); i++) {
            PackageInfo p = packages.get(i);
            // Four filters in a row: not a system app, not this app itself, not a package whose
            // name starts with com.android, and then a match in requireApps.
            if (!isSystemPackage(p) && !p.packageName.equals(getPackageName()) && !p.packageName.startsWith("com.android")) {

                if (isRequire(p.packageName)) {

                    // With the box ticked, each matching package is added and counted.
                    if (checked == true) {
                        allPackagesSelected.add(p.packageName);
                        appCounter++;

                    }

                    // Size defaults to 0, so an app whose APK file cannot be read still gets a
                    // row, just sorted as smallest.
                    Long size = 0L;
                    try {
                        // The size is the length in bytes of the installed APK file at sourceDir.
                        size = new File(p.applicationInfo.sourceDir).length();
                    } catch (Exception e) {

                    }

                    // Builds the row from the app's label, package name, version name and code,
                    // icon, APK size and first install time; the final false is passed for every
                    // row.
                    AppInfo a = new AppInfo(p.applicationInfo.loadLabel(getPackageManager()).toString(), p.packageName, p.versionName, p.versionCode, p.applicationInfo.loadIcon(getPackageManager()), size, p.firstInstallTime, false);
                    res.add(a);
                    appTotal++;

                }
            }
        }

        // Both branches update the uninstall button from appCounter, which is 0 when the box is
        // unchecked.
        if (checked) {
            setTextForUninstallerCounterApp(appCounter);
        } else {
            setTextForUninstallerCounterApp(appCounter);
        }


        // Each load sorts newest install first, so the sort cycle and its icon are set back to
        // date order, and the next tap on the sort button moves on to size.
        Collections.sort(res, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo app1, AppInfo app2) {
                return app2.getDateInstalled().compareTo(app1.getDateInstalled());
            }
        });
        sortCounter = 0;
        // The icon shows the date order just applied, keeping it in step with sortCounter.
        sort.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sortbydate));

        // A new adapter is given the rebuilt and sorted rows and the current checked flag.
        MyAdapter mAdapter = new MyAdapter(this, res, checked);
        // specify an adapter
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the count in the button text and makes it bold while any app is selected, for example
     * 3 selected gives "UnInstall(3)" in bold; 0 or less gives plain "UnInstall".
     */
    public static void setTextForUninstallerCounterApp(int appCounter) {
        if (appCounter > 0) {
            unInstall.setText("UnInstall(" + appCounter + ")");
            unInstall.setTypeface(null, Typeface.BOLD);
        } else {
            unInstall.setText("UnInstall");
            unInstall.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Linear search through requireApps with a case-insensitive equality test: true at the first
     * entry equal to the package name, false when none matches.
     */
    public boolean isRequire(String appName) {
        for (String app : requireApps) {
            if (appName.equalsIgnoreCase(app)) {
                return true;
            }
        }
        return false;
    }
}
