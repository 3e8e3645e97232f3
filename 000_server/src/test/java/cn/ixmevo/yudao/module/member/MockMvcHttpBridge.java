package cn.ixmevo.yudao.module.member;

import com.sun.net.httpserver.HttpServer;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;

/**
 * 测试中服务器不监听端口：本地起一个 HTTP 端口，把收到的请求交给 MockMvc，
 * 使服务经 HTTP 调用的外部接口（本服务上的替身 /stub/**、回调）在测试中也能调到
 */
final class MockMvcHttpBridge {

    private MockMvcHttpBridge() {
    }

    /**
     * @return 桥的地址，如 http://127.0.0.1:12345
     */
    static String start(MockMvc mockMvc) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                MockHttpServletRequestBuilder forward = request(HttpMethod.valueOf(exchange.getRequestMethod()), exchange.getRequestURI())
                        .content(exchange.getRequestBody().readAllBytes());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null) {
                    forward.contentType(contentType);
                }
                MockHttpServletResponse response = mockMvc.perform(forward).andReturn().getResponse();
                byte[] body = response.getContentAsByteArray();
                if (response.getContentType() != null) {
                    exchange.getResponseHeaders().set("Content-Type", response.getContentType());
                }
                exchange.sendResponseHeaders(response.getStatus(), body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "mockmvc-http-bridge");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

}
