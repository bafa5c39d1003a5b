/*
 * Sets up process-wide services for the app. A static block installs default refresh header and
 * footer builders. onCreate configures statistics, networking, the X5 web core, push, crash
 * reporting and the greenDAO database, and starts the lock-screen services only when a lock video
 * URL is saved. The class also keeps a singleton instance reached through getApplication, a lazily
 * built video cache proxy, the DAO session and a canPlay flag that other code reads and sets.
 */
package cn.norterex.fanpic.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.greendao.DaoMaster;
import cn.norterex.fanpic.greendao.DaoSession;
import cn.norterex.fanpic.module.locker.task.ExecuteTaskManager;
import cn.norterex.fanpic.service.LockerService;
import cn.norterex.fanpic.service.TraceService;
import cn.norterex.fanpic.util.AppLifecycleCallback;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.danikula.videocache.HttpProxyCacheServer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.mob.MobApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.xdandroid.hellodaemon.DaemonEnv;

/**
 * <pre>
 *     desc   : BaseApp 配置文件
 * </pre>
 */
public class BaseApp extends MobApplication {

    /**
     * Assigned in onCreate and null until then, so getApplication callers must run after the
     * application is created.
     */
    public static BaseApp instance;
    public boolean canPlay;
    /**
     * Built on first use by getProxy, not in onCreate.
     */
    private HttpProxyCacheServer proxy;
    /**
     * Set by initGreenDao during onCreate and returned by getDaoSession.
     */
    private DaoSession daoSession;

    static {

        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // SmartRefreshLayout calls this for each layout that has no header of its own, so
            // every refresh list gets this styled header with the last-refresh time hidden.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // 全局设置主题颜色
                layout.setPrimaryColorsId(R.color.transparent, R.color.gray1);
                // 指定为经典Header
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate).setTextSizeTitle(14).setProgressResource(R.mipmap.ic_loadding).setArrowResource(R.mipmap.ic_arrow_refresh).setEnableLastTime(false);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate).setProgressResource(R.mipmap.ic_loadding).setTextSizeTitle(14).setDrawableArrowSize(0);
            }
        });
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        BaseApp app = (BaseApp) context.getApplicationContext();
        // Works with any Context from this app because it goes through the application context;
        // the first call builds the proxy and later calls return the same one.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // Caps the cache at 512 * 1024 * 1024 = 536,870,912 bytes and at 60 files, whichever limit
        // is reached first.
        return new HttpProxyCacheServer.Builder(this).maxCacheSize(512 * 1024 * 1024).maxCacheFilesCount(60).build();
    }

    @Override
    public void onCreate() {
        // 关闭百度统计调试模式
        StatService.setDebugOn(false);
        StatService.setAppKey("BAIDU_STAT_APP_KEY");
        StatService.setStartType(true);

        /*
         * 调用此方法自动统计页面打点，不需要在每个页面添加百度移动统计代码。
         */
        StatService.autoTrace(this);
        super.onCreate();
        // instance must be set before the lock-video check below, which reads preferences through
        // getApplication.
        instance = this;
        registerActivityLifecycleCallbacks(new AppLifecycleCallback());
        //全局引入网络框架
        HttpHeaders headers = new HttpHeaders();
        // Both sets are empty here, so no common headers or parameters are actually added to
        // requests yet.
        HttpParams params = new HttpParams();
        OkGo.getInstance()
                // 必须调用初始化
                .init(this)
                // 以下设置的所有参数是全局参数,同样的参数可以在请求的时候单独设置
                // 全局统一缓存模式
                .setCacheMode(CacheMode.NO_CACHE)
                // 全局统一缓存时间,永不过期
                .setCacheTime(-1)
                // 全局统一超时重连次数
                .setRetryCount(3)
                // 全局公共头
                .addCommonHeaders(headers)
                // 全局公共参数
                .addCommonParams(params);

        //腾讯X5内核
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // The outcome of the X5 setup is reported through cb, which only logs whether the X5 core
        // loaded.
        QbSdk.initX5Environment(getApplicationContext(), cb);

        //推送初始化
        JPushInterface.init(this);
        // 百度统计
        StatService.start(this);
        // Bugly
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);
        // 初始化数据库
        initGreenDao();

        // An empty saved URL means no lock video is chosen, so the lock-screen services stay off
        // until setLockService is called.
        String videoUrl = SPUtil.getInstance().getString(getApplication(), "lockVideoUrl");
        if (!videoUrl.equals("")) {
            // 启动锁屏服务
            setLockService();
        }
    }

    /**
     * Starts the lock-screen service and initializes the task list. It then registers TraceService
     * with the daemon helper at 360 * 1000 = 360,000 ms between checks and starts it, with
     * sShouldStopService cleared before the start call.
     */
    public void setLockService() {
        //启动锁屏服务
        LockerService.startService(this);
        //初始化任务列表
        ExecuteTaskManager.getInstance().init();
        //双进程守护初始化,每隔6分钟检查一次
        DaemonEnv.initialize(this, TraceService.class, 360 * 1000);
        TraceService.sShouldStopService = false;
        //启动守护
        DaemonEnv.startServiceMayBind(TraceService.class);
    }

    public static BaseApp getApplication() {
        // Returns the object stored in onCreate, or null before that.
        return instance;
    }


    /**
     * 初始化数据库
     */
    private void initGreenDao() {

        // When the schema version changes, greenDAO's DevOpenHelper drops and recreates all
        // tables, so stored rows are lost on upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "fanpic.db"); //创建数据库fanpic.db
        // Opening the writable database here may create or upgrade the file on the main thread
        // during startup.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }


    public DaoSession getDaoSession() {
        // Null if called before onCreate has run initGreenDao.
        return daoSession;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }
}
