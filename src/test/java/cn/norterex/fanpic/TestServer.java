/*
 * Resolves one base URL for the API, either from the fanpic.server system property or from an
 * ApiServer started once on a free port. It also rewrites Constant's endpoint fields to point at
 * that URL, or at a closed port.
 */
package cn.norterex.fanpic;

import java.io.IOException;
import java.net.ServerSocket;

import cn.norterex.fanpic.base.Constant;
import stub.server.ApiServer;

/**
 * 测试与启动共用: 把 App 指向服务端替身. 给了 -Dfanpic.server 就用它, 否则在本机空闲端口上启动替身.
 */
public class TestServer {

    private static ApiServer server;

    public static synchronized String url() {
        String given = System.getProperty("fanpic.server");
        if (given != null && !given.isEmpty()) {
            return given;
        }
        if (server == null) {
            // Port 0 lets the OS choose a free port; writing the URL into the property makes later
            // calls return early through the branch above.
            server = ApiServer.start(0);
            // 登录替身按此地址给出头像
            System.setProperty("fanpic.server", server.getBaseUrl());
        }
        return server.getBaseUrl();
    }

    /** Constant 里的固定地址不会被访问. */
    public static void point() {
        String base = url();
        Constant.BASE_URL = base + "/api.aspx";
        Constant.BASE_URL2 = base + "/api/do.aspx";
    }

    /** 替身的请求处理是同步的: 在 synchronized (TestServer.lock()) 里做的事, 都发生在回复之前. */
    public static synchronized Object lock() {
        url();
        return server;
    }

    /** 服务端不通: 指向本机一个已关闭的端口, 请求立即失败. */
    public static void down() throws IOException {
        // Binding and then closing leaves a port that nothing listens on, so requests to it fail
        // with connection refused.
        ServerSocket socket = new ServerSocket(0);
        String base = "http://127.0.0.1:" + socket.getLocalPort();
        socket.close();
        Constant.BASE_URL = base + "/api.aspx";
        Constant.BASE_URL2 = base + "/api/do.aspx";
    }
}
