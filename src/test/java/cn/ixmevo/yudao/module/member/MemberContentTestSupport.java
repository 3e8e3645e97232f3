/*
 * Shared helpers for member content, social and task tests: shorthand GET, POST and DELETE
 * requests with query parameters, id extraction from paged or list responses, unique names, and a
 * note that is published and approved in one step. Requests are built with with() and sent through
 * the inherited call together with an optional token.
 */
package cn.ixmevo.yudao.module.member;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 会员内容、社交与课题测试的公共步骤：请求的简写、会员端发笔记并由管理员审核通过
 */
public abstract class MemberContentTestSupport extends MemberTestSupport {

    protected static final String APP = "/app-api/member-app";
    /**
     * Static counter shared by every subclass in the JVM; it keeps unique() distinct even within
     * one millisecond.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * 本次运行内唯一的名称后缀（标签、超话名不可重复）
     */
    protected static String unique(String prefix) {
        // Example: with the clock's low digits at 12345678 and the counter at 3, unique("tag")
        // gives tag12345678_3; the modulo keeps the number to at most eight digits.
        return prefix + System.currentTimeMillis() % 100_000_000 + "_" + SEQ.incrementAndGet();
    }

    /**
     * 带查询参数（name, value, ...）的请求
     */
    protected static MockHttpServletRequestBuilder with(MockHttpServletRequestBuilder request, Object... params) {
        // Reads params as name/value pairs; an odd count throws ArrayIndexOutOfBoundsException,
        // and a null entry throws NullPointerException.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i].toString(), params[i + 1].toString());
        }
        return request;
    }

    protected Object getOk(String url, String token, Object... params) throws Exception {
        return ok(call(with(get(url), params), token));
    }

    protected Object postOk(String url, String token, Object... params) throws Exception {
        return ok(call(with(post(url), params), token));
    }

    protected Object deleteOk(String url, String token, Object... params) throws Exception {
        return ok(call(with(delete(url), params), token));
    }

    protected static void assertError(ErrorCode error, JSONObject result) {
        // The full response is the failure message, so a wrong code shows what came back.
        assertEquals(error.getCode(), result.getInt("code"), result.toString());
    }

    /**
     * 分页或列表结果中的编号（依次）
     */
    protected static List<Long> ids(Object data) {
        // Accepts a page object, whose list it reads, or a bare array; any other value throws
        // ClassCastException.
        JSONArray list = data instanceof JSONObject page ? page.getJSONArray("list") : (JSONArray) data;
        return list.stream().map(o -> ((JSONObject) o).getLong("id")).collect(Collectors.toList());
    }

    /**
     * 分页或列表结果中编号为 id 的一项
     */
    protected static JSONObject byId(Object data, Long id) {
        JSONArray list = data instanceof JSONObject page ? page.getJSONArray("list") : (JSONArray) data;
        // Returns null when no item has the id.
        return list.stream().map(o -> (JSONObject) o).filter(o -> id.equals(o.getLong("id"))).findFirst().orElse(null);
    }

    /**
     * 会员端发笔记（待审核），管理员审核通过后返回笔记编号
     */
    protected Long publishedAppNote(Member author, JSONObject note) throws Exception {
        // set changes the caller's JSON object by adding noteType 1; the admin audit with status 1
        // then approves the note.
        Long id = ((Number) ok(postJson(APP + "/note/create", note.set("noteType", 1), author.token()))).longValue();
        ok(postJson("/admin-api/member/note/audit", new JSONObject().set("id", id).set("status", 1), adminToken()));
        return id;
    }

    protected static JSONObject note(String title) {
        // Content is built from the title, so each note's body is distinct as well.
        return new JSONObject().set("title", title).set("content", title + "正文");
    }

}
