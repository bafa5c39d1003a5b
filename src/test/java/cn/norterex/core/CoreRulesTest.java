/*
 * Runs the core library against the test server. Each network case sends a GET through run, which
 * executes it with a Got recorder and idles the main looper until either callback has stored a
 * response. Paging is checked by walking pages of two until hasNext is false and comparing the ids
 * with one large page. LoadingLayout and SPUtil are checked directly on views and on preferences.
 */
package cn.norterex.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.page.LoadingLayout;
import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.bean.Config;
import cn.norterex.fanpic.module.home.bean.HomeBase;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.wallpaper.bean.CommonData;
import cn.norterex.fanpic.util.GsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 核心库的规则: JsonCallback 的成功与各种失败, 列表分页到底, LoadingLayout 切换与重试, SPUtil 默认值.
 */
public class CoreRulesTest extends AppTest {

    /** 记下回调收到的结果 */
    abstract static class Got<T> extends JsonCallback<T> {
        /**
         * Non-null once either callback has run; run waits on exactly this.
         */
        Response<T> response;
        /**
         * Only onSuccess sets it, so a stored response with success still false came through
         * onError.
         */
        boolean success;

        @Override
        public void onSuccess(Response<T> response) {
            this.response = response;
            success = true;
        }

        @Override
        public void onError(Response<T> response) {
            this.response = response;
        }
    }

    /**
     * Expects the server to be pointed at already, which AppTest does before each test. execute
     * returns at once and the callback arrives on the main looper, so await keeps idling it.
     */
    private static <T> Got<T> run(GetRequest<T> request, final Got<T> got) {
        request.execute(got);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return got.response != null;
            }
        });
        return got;
    }

    @Test
    public void jsonCallbackSuccessAndFailures() throws IOException {
        // code 1: 解析成匿名子类写的类型
        Got<BaseResponse<Config>> config = run(OkGo.<BaseResponse<Config>>get(Constant.BASE_URL2).params("type", "Config"),
                new Got<BaseResponse<Config>>() {
                });
        assertTrue(config.success);
        assertEquals("987654321", config.response.body().data.getConfig().getQq_num());
        // code 不为 1: onError, 异常信息是服务器的 msg
        Got<BaseResponse<CommonData<Image>>> refused = run(OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL2)
                .params("type", "CategoryPaper").params("subid", 99999), new Got<BaseResponse<CommonData<Image>>>() {
        });
        assertFalse(refused.success);
        assertEquals("分类不存在: 99999", refused.response.getException().getMessage());
        // 不是 JSON
        Got<BaseResponse<Config>> bad = run(OkGo.<BaseResponse<Config>>get(TestServer.url() + "/files/page.html"),
                new Got<BaseResponse<Config>>() {
                });
        assertFalse(bad.success);
        // The page is HTML, so the body cannot be parsed as JSON, and the error carries the parse
        // exception.
        assertTrue(bad.response.getException() instanceof JsonParseException);
        // 网络不通 (没人监听的端口)
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        Got<BaseResponse<Config>> down = run(OkGo.<BaseResponse<Config>>get("http://127.0.0.1:" + port + "/api/do.aspx"),
                new Got<BaseResponse<Config>>() {
                });
        assertFalse(down.success);
        assertTrue(down.response.getException() instanceof IOException);
    }

    @Test
    public void listRequestPagesToItsEnd() {
        List<Integer> paged = new ArrayList<>();
        boolean hasNext = true;
        // Pages start at 0 and the loop stops after the first response whose hasNext is false;
        // with five items that is pages 0, 1 and 2, holding 2, 2 and 1 ids.
        for (int page = 0; hasNext; page++) {
            CommonData<Image> data = categoryPaper(page, 2);
            assertTrue(data.getDataList().size() <= 2);
            for (Image image : data.getDataList()) {
                paged.add(image.getId());
            }
            hasNext = data.isHasNext();
        }
        List<Integer> all = new ArrayList<>();
        for (Image image : categoryPaper(0, 1000).getDataList()) {
            all.add(image.getId());
        }
        // More than four items means at least three pages of two, and the order-sensitive list
        // equality catches both skipped and repeated items.
        assertTrue(all.size() > 4);
        assertEquals(all, paged);
    }

    /**
     * Every call uses the same category and sort, so all pages come from one ordering; success is
     * asserted before the body is read.
     */
    private static CommonData<Image> categoryPaper(int page, int size) {
        Got<BaseResponse<CommonData<Image>>> got = run(OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL2)
                .params("type", "CategoryPaper").params("subid", 1).params("sort", 1)
                .params("pageindex", page).params("pagesize", size), new Got<BaseResponse<CommonData<Image>>>() {
        });
        assertTrue(got.success);
        return got.response.body().data;
    }

    @Test
    public void loadingLayoutSwitchesStatesAndRetries() {
        Context context = RuntimeEnvironment.getApplication();
        // The content is the second child and has its own layout params, so wrap must replace the
        // view at index 1 and take over those exact params.
        LinearLayout parent = new LinearLayout(context);
        parent.addView(new View(context));
        TextView content = new TextView(context);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(100, 200);
        parent.addView(content, params);
        LoadingLayout layout = LoadingLayout.wrap(content);
        // 占据原来的位置和布局参数, 先显示内容
        assertEquals(2, parent.getChildCount());
        assertTrue(parent.getChildAt(1) == layout && layout.getLayoutParams() == params);
        assertTrue(content.getParent() == layout && shown(layout) == content);
        // A one-element array, so the anonymous listener can increment a count held by the test.
        final int[] retries = {0};
        layout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries[0]++;
            }
        });
        layout.showError();
        // 失败页: 提示和重试按钮
        click((Button) ((ViewGroup) shown(layout)).getChildAt(1));
        assertEquals(1, retries[0]);
        layout.showLoading();
        assertTrue(shown(layout) instanceof ProgressBar);
        layout.showEmpty();
        assertEquals("暂无数据", ((TextView) shown(layout)).getText().toString());
        layout.showContent();
        assertTrue(shown(layout) == content);
    }

    /** 唯一可见的状态 */
    private static View shown(FrameLayout layout) {
        View shown = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                // Two visible children fail the test here; if none is visible, the method returns
                // null.
                assertTrue(shown == null);
                shown = layout.getChildAt(i);
            }
        }
        return shown;
    }

    @Test
    public void spUtilDefaultsAndFiles() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtil sp = SPUtil.getInstance();
        // Missing keys fall back to an empty string and to false unless a default is passed.
        assertEquals("", sp.getString(context, "lockVideoUrl"));
        assertEquals("x", sp.getString(context, "lockVideoUrl", "x"));
        assertFalse(sp.getBoolean(context, "closeLock"));
        assertTrue(sp.getBoolean(context, "closeLock", true));
        // 没存过的列表 (如分类页的 rightList) 得到空列表
        assertTrue(GsonUtils.convertEntities(sp.getString(context, "rightList"), HomeBase.ListImgHomeBean.class).isEmpty());
        // 命名文件与默认文件互不相干
        SPUtil.getInstance(Constant.USER_INFO).putString(context, Constant.UID, "7");
        assertEquals("7", SPUtil.getInstance(Constant.USER_INFO).getString(context, Constant.UID));
        // The UID written to the USER_INFO file is absent from the default file, which still
        // yields the empty default.
        assertEquals("", sp.getString(context, Constant.UID));
    }
}
