/*
 * Walks the task flow end to end. It covers admin creation with topics, images and stages, task
 * audit, stage editing and deletion, and member participation and stage submission. It follows the
 * stage review states of approve, reject, pause and resume through their review log, then scoring
 * and reward distribution, and member-created tasks with likes, collects and comments. Admin calls
 * act as the system member account, while members use their own tokens. Review state is checked
 * both through API responses and through stage participation and review log rows read straight
 * from their mappers. A task accepts participation only after audit approval, and a stage
 * submission puts the participation in review until an admin acts on it.
 */
package cn.ixmevo.yudao.module.member;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.StageReviewLogDO;
import cn.ixmevo.yudao.module.member.dal.mysql.task.StageReviewLogMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskStageParticipationMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;

import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.AUTH_ACCOUNT_NOT_OWNED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.STAGE_REVIEWING;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.STAGE_REVIEW_REMARK_REQUIRED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.STAGE_REVIEW_STATUS_INVALID;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.STAGE_REWARD_ALREADY_DISTRIBUTED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.TASK_NOT_EXISTS;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.TASK_NOT_STARTED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.TASK_REVIEW_STATUS_INVALID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 课题任务：管理端建任务、阶段与审核，会员参与、提交，阶段评审（通过/打回/暂停/恢复）与奖励；会员端建任务、浏览与互动
 */
class MemberTaskTest extends MemberContentTestSupport {

    private static final String TASK = "/admin-api/member/task";
    private static final String REVIEW = TASK + "/stage/review";

    /**
     * Finds a member's participation row for a stage, whose id the stage review endpoints take.
     */
    @Autowired
    private TaskStageParticipationMapper stageParticipationMapper;
    /**
     * Source of the review log rows that lastLog picks from.
     */
    @Autowired
    private StageReviewLogMapper reviewLogMapper;

    /**
     * Builds a task request of the given project type, with reward type 1, a fixed time window and
     * an HTML description wrapping the title. The detail check expects the summary to be that text
     * without the paragraph tags.
     */
    private static JSONObject task(String title, int projectType) {
        return new JSONObject().set("title", title).set("description", "<p>" + title + "说明</p>").set("projectType", projectType)
                .set("rewardType", 1).set("startTime", "2026-01-01T00:00:00").set("endTime", "2030-01-01T00:00:00");
    }

    /**
     * Creates the task with the admin token and returns its id as a Long.
     */
    private Long createTask(String admin, JSONObject req) throws Exception {
        return ((Number) ok(postJson(TASK + "/create", req, admin))).longValue();
    }

    /**
     * Audits a task with the given status (1 approves, 2 sends it back), with a remark made of a
     * fixed prefix and the status.
     */
    private void audit(String admin, Long id, int status) throws Exception {
        ok(postJson(TASK + "/audit", new JSONObject().set("id", id).set("reviewStatus", status).set("reviewRemark", "审" + status), admin));
    }

    /**
     * Posts to the review endpoint named by action (approve, reject, pause or resume); the body's
     * action field is always 1, so the path is what picks the transition.
     */
    private JSONObject review(String action, Long participationId, String remark, String token) throws Exception {
        return postJson(REVIEW + "/" + action, new JSONObject().set("participationId", participationId).set("action", 1).set("remark", remark), token);
    }

    /**
     * Looks up the participation row for the stage and the member's account and returns its id.
     */
    private Long participationId(Long stageId, Member member) {
        return stageParticipationMapper.selectByStageIdAndAccountId(stageId, member.accountId()).getId();
    }

    /**
     * 最近一条审核日志的 [动作, 原状态, 新状态]
     */
    private List<Integer> lastLog(Long participationId) {
        // Rows are compared by id to find the newest, so the result reflects the last transition;
        // orElseThrow fails the test when no log exists.
        StageReviewLogDO log = reviewLogMapper.selectByParticipationId(participationId).stream()
                .max((a, b) -> a.getId().compareTo(b.getId())).orElseThrow();
        return List.of(log.getAction(), log.getFromStatus(), log.getToStatus());
    }

    @Test
    void adminTaskCrudAuditAndStages() throws Exception {
        String admin = adminToken();
        String title = unique("课题");
        // The topic is created first so its id can serve as the main topic and in the topic list.
        Long topic = ((Number) ok(postJson("/admin-api/member/topic/create", new JSONObject().set("topicName", unique("课题超话")), admin))).longValue();
        Long single = createTask(admin, task(title + "单", 1).set("mainTopicId", topic).set("topicIds", List.of(topic))
                .set("imageUrls", List.of("http://127.0.0.1/t.png")));
        // Two stages, of which only the first needs review.
        Long multi = createTask(admin, task(title + "多", 2).set("isMultiStage", true).set("stages", List.of(
                new JSONObject().set("stageName", "初稿").set("needReview", true), new JSONObject().set("stageName", "终稿"))));
        Long doomed = createTask(admin, task(title + "删", 1));

        JSONObject detail = (JSONObject) getOk(TASK + "/detail", admin, "id", single);
        // The summary is the description text without its HTML tags.
        assertEquals(title + "单说明", detail.getStr("summary"));
        assertEquals(topic, detail.getLong("mainTopicId"));
        // The single image url becomes one resource.
        assertEquals(1, detail.getJSONArray("resources").size());
        // A task created without stages still has one stage.
        assertEquals(1, ((JSONArray) getOk(TASK + "/stages", admin, "taskId", single)).size());
        // All three tasks share the title prefix; filtering by project type 2 leaves only the
        // multi-stage one.
        assertEquals(3, ((JSONObject) getOk(TASK + "/page", admin, "keyword", title)).getInt("total"));
        assertEquals(List.of(multi), ids(getOk(TASK + "/page", admin, "keyword", title, "projectType", 2)));

        // Participating before the task is approved fails with TASK_NOT_STARTED.
        assertError(TASK_NOT_STARTED, postJson(TASK + "/participate", new JSONObject().set("taskId", single).set("participated", true), admin));
        audit(admin, single, 1);
        audit(admin, multi, 1);
        // An approved task cannot be audited again, so sending status 2 now gives
        // TASK_REVIEW_STATUS_INVALID.
        assertError(TASK_REVIEW_STATUS_INVALID,
                postJson(TASK + "/audit", new JSONObject().set("id", single).set("reviewStatus", 2), admin));
        assertEquals(1, ((JSONObject) getOk(TASK + "/detail", admin, "id", single)).getInt("overallStatus"));

        // 更新时不带主话题即清空
        ok(putJson(TASK + "/update", task(title + "单改", 1).set("id", single), admin));
        JSONObject updated = (JSONObject) getOk(TASK + "/detail", admin, "id", single);
        assertEquals(title + "单改", updated.getStr("title"));
        assertTrue(updated.isNull("mainTopicId") && updated.isNull("mainTopicName"));

        // The new stage is appended after the two existing ones and numbered 3; renaming it keeps
        // that position.
        Long third = ((Number) ok(postJson(TASK + "/stage/create", new JSONObject().set("taskId", multi).set("stageName", "复盘"), admin))).longValue();
        ok(putJson(TASK + "/stage/update", new JSONObject().set("id", third).set("stageName", "总结"), admin));
        JSONArray stages = (JSONArray) getOk(TASK + "/stages", admin, "taskId", multi);
        assertEquals(List.of("初稿", "终稿", "总结"), stages.stream().map(s -> ((JSONObject) s).getStr("stageName")).toList());
        assertEquals(3, stages.getJSONObject(2).getInt("stageNumber"));
        deleteOk(TASK + "/stage/delete", admin, "id", third);
        // Deleting the third stage leaves the original two.
        assertEquals(2, ((JSONArray) getOk(TASK + "/stages", admin, "taskId", multi)).size());

        // The admin's my-tasks lists everything the system account created, including all three
        // tasks.
        assertTrue(ids(getOk(TASK + "/my-tasks", admin)).containsAll(List.of(single, multi, doomed)));
        deleteOk(TASK + "/delete", admin, "id", doomed);
        // Reading the deleted task goes through call so the TASK_NOT_EXISTS error can be checked.
        assertError(TASK_NOT_EXISTS, call(get(TASK + "/detail").param("id", doomed.toString()), admin));
    }

    @Test
    void participateSubmitReviewAndReward() throws Exception {
        String admin = adminToken();
        // Two stages with review on the first, so one approved stage later counts as half of the
        // task.
        Long taskId = createTask(admin, task(unique("阶段课题"), 2).set("isMultiStage", true)
                .set("stages", List.of(new JSONObject().set("stageName", "一").set("needReview", true), new JSONObject().set("stageName", "二"))));
        audit(admin, taskId, 1);
        Long stageId = ((JSONArray) getOk(TASK + "/stages", admin, "taskId", taskId)).getJSONObject(0).getLong("id");
        Member first = newMember();
        Member second = newMember();
        Member quitter = newMember();
        for (Member m : List.of(first, second, quitter)) {
            ok(postJson(APP + "/task/participate", new JSONObject().set("taskId", taskId), m.token()));
        }
        // Cancelling twice still succeeds; participantCount counts only the two members who
        // stayed.
        postOk(APP + "/task/cancel", quitter.token(), "taskId", taskId);
        postOk(APP + "/task/cancel", quitter.token(), "taskId", taskId);
        assertEquals(2, ((JSONObject) getOk(TASK + "/detail", admin, "id", taskId)).getInt("participantCount"));
        assertEquals(2, ((JSONObject) getOk(TASK + "/participants", admin, "taskId", taskId)).getInt("total"));

        JSONObject submission = new JSONObject().set("stageId", stageId).set("content", "作品").set("images", List.of("http://127.0.0.1/w.png"));
        ok(postJson(APP + "/task/submit", submission, first.token()));
        ok(postJson(APP + "/task/submit", submission, second.token()));
        // Submitting again while the stage is in review fails with STAGE_REVIEWING.
        assertError(STAGE_REVIEWING, postJson(APP + "/task/submit", submission, first.token()));
        Long p1 = participationId(stageId, first);
        Long p2 = participationId(stageId, second);
        // 提交日志记下提交前的状态：待审核(0) → 审核中(1)
        assertEquals(List.of(1, 0, 1), lastLog(p1));
        // The member sees the participation as in review (1).
        assertEquals(1, ((JSONObject) getOk(APP + "/task/review-status", first.token(), "stageId", stageId)).getInt("reviewStatus"));

        // A member token cannot review stages: 403.
        assertEquals(403, review("approve", p1, "好", first.token()).getInt("code"));
        ok(review("approve", p1, "好", admin));
        // Approving again fails, since the participation is no longer in review.
        assertError(STAGE_REVIEW_STATUS_INVALID, review("approve", p1, "再", admin));
        // An approved participation cannot continue, so can-continue is false.
        assertFalse((Boolean) getOk(REVIEW + "/can-continue", admin, "participationId", p1));
        // Rejection requires a non-empty remark.
        assertError(STAGE_REVIEW_REMARK_REQUIRED, review("reject", p2, "", admin));
        ok(review("reject", p2, "补图", admin));
        JSONObject rejected = (JSONObject) getOk(APP + "/task/review-status", second.token(), "stageId", stageId);
        // Rejection sets status 3 and counts one resubmission.
        assertEquals(3, rejected.getInt("reviewStatus"));
        assertEquals(1, rejected.getInt("resubmitCount"));
        ok(postJson(APP + "/task/submit", submission, second.token()));
        // Resubmitting after rejection logs submit (1) from rejected (3) to in review (1).
        assertEquals(List.of(1, 3, 1), lastLog(p2));
        ok(review("pause", p2, "核查", admin));
        // While paused the participation cannot continue.
        assertFalse((Boolean) getOk(REVIEW + "/can-continue", admin, "participationId", p2));
        // Resume needs no remark. The newest log is action 5 from paused (4) back to 0, not to in
        // review (1), and can-continue becomes true.
        ok(review("resume", p2, null, admin));
        assertTrue((Boolean) getOk(REVIEW + "/can-continue", admin, "participationId", p2));
        assertEquals(List.of(5, 4, 0), lastLog(p2));

        // Only the approved participation is scored, with 95, which shows up in its stage list
        // below.
        ok(postJson(TASK + "/stage/audit", new JSONObject().set("participationId", p1).set("reviewResult", 1).set("reviewScore", 95), admin));
        postOk(TASK + "/stage/distribute-reward", admin, "participationId", p1);
        // A reward goes out once per participation; the second request, built with the with
        // helper, gets STAGE_REWARD_ALREADY_DISTRIBUTED.
        assertError(STAGE_REWARD_ALREADY_DISTRIBUTED, call(with(post(TASK + "/stage/distribute-reward"), "participationId", p1), admin));
        JSONObject stagesOfFirst = (JSONObject) getOk(TASK + "/participant/stages", admin, "taskId", taskId, "accountId", first.accountId());
        // Progress is a percentage of the task's stages: one approved stage out of two gives 50.
        assertEquals(50, stagesOfFirst.getInt("stageProgress"));
        assertEquals(95, byId(stagesOfFirst.getJSONArray("stageParticipations"), p1).getInt("reviewScore"));

        // 管理端以系统会员账号参与并提交（阶段已由会员提交置为进行中）
        ok(postJson(TASK + "/participate", new JSONObject().set("taskId", taskId).set("participated", true), admin));
        ok(postJson(TASK + "/submit", new JSONObject().set("stageId", stageId).set("content", "后台作品"), admin));
        JSONObject group = ((JSONArray) getOk(APP + "/task/stage-participants", null, "taskId", taskId)).getJSONObject(0);
        // The first stage now holds three participations (two members and the system account), one
        // of them approved.
        assertEquals(3, group.getInt("totalCount"));
        assertEquals(1, group.getInt("approvedCount"));
        JSONObject participations = (JSONObject) getOk(APP + "/task/my-participations", first.token());
        // The first member's participations list has exactly this task.
        assertEquals(1, participations.getInt("total"));
        assertEquals(taskId, participations.getJSONArray("list").getJSONObject(0).getLong("taskId"));
        assertTrue(ids(getOk(APP + "/task/my-tasks", first.token())).contains(taskId));
        // A member's own task list needs login.
        assertEquals(401, call(get(APP + "/task/my-tasks"), null).getInt("code"));
    }

    @Test
    void appTaskCreateUpdateBrowseAndInteract() throws Exception {
        String admin = adminToken();
        Member owner = newMember();
        Member fan = newMember();
        String title = unique("会员课题");
        Long taskId = ((Number) ok(postJson(APP + "/task/create", task(title, 1).set("imageUrls", List.of("http://127.0.0.1/c.png")), owner.token()))).longValue();
        // Filtering the owner's created tasks by reviewStatus 0 finds the new pending task.
        assertEquals(List.of(taskId), ids(getOk(APP + "/task/my-created", owner.token(), "reviewStatus", 0)));
        // An unaudited task is not shown in the public topic page.
        assertFalse(ids(getOk(APP + "/task/topic/page", null, "keyword", title)).contains(taskId));
        // Status 2 sends the task back, which is what the owner's update then resets.
        audit(admin, taskId, 2);
        // Only the owner may update: another member gets AUTH_ACCOUNT_NOT_OWNED.
        assertError(AUTH_ACCOUNT_NOT_OWNED, putJson(APP + "/task/update", new JSONObject().set("id", taskId).set("title", "别人改"), fan.token()));
        // 被打回的任务修改后回到待审核，审核时间与意见清空
        ok(putJson(APP + "/task/update", new JSONObject().set("id", taskId).set("title", title + "改"), owner.token()));
        JSONObject resubmitted = (JSONObject) getOk(TASK + "/detail", admin, "id", taskId);
        assertEquals(0, resubmitted.getInt("reviewStatus"));
        assertTrue(resubmitted.isNull("reviewRemark"));
        audit(admin, taskId, 1);
        // Once approved, a task of project type 1 appears in the topic page and not in the skill
        // page.
        assertEquals(List.of(taskId), ids(getOk(APP + "/task/topic/page", null, "keyword", title)));
        assertTrue(ids(getOk(APP + "/task/skill/page", null, "keyword", title)).isEmpty());
        JSONObject detail = (JSONObject) getOk(APP + "/task/detail", null, "id", taskId);
        assertEquals(title + "改", detail.getStr("title"));
        assertEquals(1, ((JSONArray) getOk(APP + "/task/stages", null, "taskId", taskId)).size());

        // The task and interaction/task endpoints share one set of counters: the fan's like gives
        // 1, the owner's gives 2, and the owner's unlike brings it back to 1; collects go to 1 and
        // then 2.
        assertEquals(1, ((JSONObject) postOk(APP + "/task/like", fan.token(), "taskId", taskId, "liked", true)).getInt("likeCount"));
        assertEquals(2, ((JSONObject) postOk(APP + "/interaction/task/like", owner.token(), "taskId", taskId, "liked", true)).getInt("likeCount"));
        assertEquals(1, ((JSONObject) postOk(APP + "/interaction/task/like", owner.token(), "taskId", taskId, "liked", false)).getInt("likeCount"));
        assertEquals(1, ((JSONObject) postOk(APP + "/task/collect", fan.token(), "taskId", taskId, "collected", true)).getInt("collectCount"));
        assertEquals(2, ((JSONObject) postOk(APP + "/interaction/task/collect", owner.token(), "taskId", taskId, "collected", true)).getInt("collectCount"));
        Long c1 = ((Number) postOk(APP + "/task/comment", fan.token(), "taskId", taskId, "content", "想参加")).longValue();
        Long c2 = ((Number) postOk(APP + "/interaction/task/comment", owner.token(), "taskId", taskId, "content", "欢迎")).longValue();
        assertEquals(1, ((JSONObject) postOk(APP + "/interaction/task/comment-like", owner.token(), "commentId", c1, "liked", true)).getInt("likeCount"));
        // Both comments are listed before one is deleted.
        assertEquals(2, ((JSONObject) getOk(APP + "/task/comments", null, "taskId", taskId)).getInt("total"));
        deleteOk(APP + "/interaction/task/comment", owner.token(), "commentId", c2);
        // Deleting the same comment a second time is still expected to answer success.
        ok(call(delete(APP + "/interaction/task/comment").param("commentId", c2.toString()), owner.token()));
        JSONObject comments = (JSONObject) getOk(APP + "/interaction/task/comments", null, "taskId", taskId);
        assertEquals(List.of(c1), ids(comments));
        // The comment like given earlier shows as likesCount 1 on the remaining comment.
        assertEquals(1, byId(comments, c1).getInt("likesCount"));
        JSONObject counted = (JSONObject) getOk(APP + "/task/detail", null, "id", taskId);
        assertEquals(1, counted.getInt("likesCount"));
        assertEquals(2, counted.getInt("collectsCount"));
        assertEquals(1, counted.getInt("commentsCount"));
        // Two public detail reads have been made by now, and viewCount is expected to be 2.
        assertEquals(2, counted.getInt("viewCount"));
        // Creating a task in the app needs login.
        assertEquals(401, call(post(APP + "/task/create"), null).getInt("code"));
    }

}
