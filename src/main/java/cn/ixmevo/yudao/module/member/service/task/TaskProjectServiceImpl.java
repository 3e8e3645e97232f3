/*
 * Implements the task-project service behind both the admin and the app endpoints. It creates,
 * edits, deletes and audits task projects together with their stages, topic links, media resources
 * and per-account participation. Each create inserts the project row first, because its generated
 * id keys the stage, topic-relation and resource rows that follow; each write method runs in one
 * transaction that rolls back on any exception. List pages query one page of projects, build
 * lookup maps keyed by task id or stage id for that page, and pass them to shared fill and convert
 * helpers that populate the view objects. Per-user flags depend on the logged-in member resolving
 * to a default social account, and the private lookup methods at the end turn numeric status codes
 * into display labels.
 */
package cn.ixmevo.yudao.module.member.service.task;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HtmlUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.NoteTopicVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.StageAuditReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskAuditReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskParticipantDetailVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskParticipantVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProjectCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProjectPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProjectUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProjectVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskResourceVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskStageCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskStageParticipationVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskStageUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskStageVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNoteVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppMyTaskPageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppStageParticipantGroupVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppStageParticipantVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskPageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskProjectCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskProjectDetailVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskProjectUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskProjectVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskSampleProductVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskStageCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskStageVO;
import cn.ixmevo.yudao.module.member.controller.app.topic.vo.AppNoteTopicVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.content.ContentNoteDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskParticipationDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskProjectDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskResourceDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskStageDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskStageParticipationDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskTopicRelationDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.topic.SuperTopicDO;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.content.ContentNoteMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskParticipationMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskProjectMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskResourceMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskStageMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskStageParticipationMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskTopicRelationMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.topic.SuperTopicMapper;
import cn.ixmevo.yudao.module.member.enums.ReviewStatusEnum;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;

import com.alibaba.fastjson2.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.annotation.Resource;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.experimental.Accessors;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.*;

/**
 * 任务项目 Service 实现类
 */
@Service
@Slf4j
public class TaskProjectServiceImpl implements TaskProjectService {

    /**
     * Reads and writes project rows, including the paged queries whose conditions name table
     * columns directly through QueryWrapper.
     */
    @Resource
    private TaskProjectMapper taskProjectMapper;

    /**
     * Stage rows belong to a project through taskId, and this class numbers them from 1 within
     * each task.
     */
    @Resource
    private TaskStageMapper taskStageMapper;

    /**
     * Used for single-account lookups by id and to resolve a logged-in member user to that
     * member's default social account.
     */
    @Resource
    private SocialAccountService socialAccountService;

    /**
     * Used for batch account lookups by id on list pages, where querying accounts one at a time
     * per row would multiply queries.
     */
    @Resource
    private SocialAccountMapper socialAccountMapper;

    /**
     * Holds one row per task-topic pair; updates delete every row for a task and rebuild the set
     * rather than diffing it.
     */
    @Resource
    private TaskTopicRelationMapper taskTopicRelationMapper;

    /**
     * Answers whether a member user has liked or collected a task, keyed by member user id rather
     * than social account id.
     */
    @Resource
    private TaskInteractionService taskInteractionService;

    /**
     * Notes are tied to a task through their related_task_id column and feed both the
     * related-notes list and the note counts.
     */
    @Resource
    private ContentNoteMapper contentNoteMapper;

    /**
     * The only source of topic names; every topic id is checked here one by one, and ids with no
     * row are dropped.
     */
    @Resource
    private SuperTopicMapper superTopicMapper;

    /**
     * One participation row per account and task, whose participantStatus uses 1 for registered, 2
     * for exited and 3 for completed.
     */
    @Resource
    private TaskParticipationMapper taskParticipationMapper;

    /**
     * Rows record one account's work in one stage: submission, review, reward and stage status.
     */
    @Resource
    private TaskStageParticipationMapper taskStageParticipationMapper;

    /**
     * Image and video rows per task, ordered by a sort number, with one image flagged as the
     * cover.
     */
    @Resource
    private TaskResourceMapper taskResourceMapper;

    /**
     * Admin-side create. The request is copied first and the defaults follow, so counters,
     * statuses and tenant always take the fixed starting values whatever the request carries; then
     * topics are resolved, the project is inserted, stages are added, and the topic relations and
     * resources are saved against the new id.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createTask(TaskProjectCreateReqVO createReqVO, Long accountId) {
        // 1. 创建任务项目
        TaskProjectDO taskProject = new TaskProjectDO();
        // Copies every same-named property from the request; every setter below runs after it and
        // so overrides any copied value.
        BeanUtil.copyProperties(createReqVO, taskProject);

        // 设置默认值
        taskProject.setAccountId(accountId);
        // A new task starts with overall status 0 and review status 0, and auditTask only accepts
        // tasks whose review status is still 0.
        taskProject.setOverallStatus(0); // 未开始
        taskProject.setParticipantCount(0);
        taskProject.setViewCount(0);
        taskProject.setCollectCount(0);
        taskProject.setShareCount(0);
        taskProject.setReviewStatus(0); // 待审核
        // The project, the default stage, the topic relations and the resources built in this flow
        // are all written with tenant id 1.
        taskProject.setTenantId(1L);

        // 处理摘要（如果前端未传摘要，自动截取描述前100字）
        if (StrUtil.isBlank(taskProject.getSummary()) && StrUtil.isNotBlank(taskProject.getDescription())) {
            // Tags are stripped before cutting so the 100 characters count visible text; for
            // example a description of "<p>Hello</p>" gives the summary "Hello", and StrUtil.sub
            // clamps a shorter text to its own length.
            taskProject.setSummary(StrUtil.sub(HtmlUtil.cleanHtmlTag(taskProject.getDescription()), 0, 100));
        }

        // 处理话题
        List<Long> topicIds = new ArrayList<>();
        // These two lists run in parallel, name i belonging to id i, and a resolved main topic
        // always sits at index 0.
        List<String> topicNames = new ArrayList<>();

        // 主话题
        if (createReqVO.getMainTopicId() != null) {
            // 从SuperTopic表查询话题信息
            SuperTopicDO mainTopic = superTopicMapper.selectById(createReqVO.getMainTopicId());
            // A main topic id with no row is dropped without an error, and no topic name is
            // recorded for it.
            if (mainTopic != null) {
                taskProject.setMainTopicId(mainTopic.getId());
                taskProject.setMainTopicName(mainTopic.getTopicName());
                topicIds.add(mainTopic.getId());
                topicNames.add(mainTopic.getTopicName());
            }
        }

        // 其他话题
        if (CollUtil.isNotEmpty(createReqVO.getTopicIds())) {
            // 查询其他话题（排除主话题）
            List<Long> otherTopicIds = createReqVO.getTopicIds();
            // The contains check skips ids already collected, which covers both the main topic and
            // repeats; with main topic 5 and topicIds [5, 7, 7, 9] all existing, the result is [5,
            // 7, 9].
            for (Long topicId : otherTopicIds) {
                if (!topicIds.contains(topicId)) {
                    SuperTopicDO topic = superTopicMapper.selectById(topicId);
                    if (topic != null) {
                        topicIds.add(topic.getId());
                        topicNames.add(topic.getTopicName());
                    }
                }
            }
        }

        // 保存话题ID和名称到任务（JSON格式）
        if (CollUtil.isNotEmpty(topicIds)) {
            // Ids are stored as JSON array text, for example "[5,7,9]", and names are joined with
            // commas in the same order.
            taskProject.setTopicIds(JSON.toJSONString(topicIds));
            taskProject.setTopicNames(String.join(",", topicNames));
        }

        // The project must be inserted before the stages, relations and resources below, because
        // they all read taskProject.getId().
        taskProjectMapper.insert(taskProject);

        // 2. 创建阶段
        if (createReqVO.getIsMultiStage() != null && createReqVO.getIsMultiStage()
                && CollUtil.isNotEmpty(createReqVO.getStages())) {
            // 多阶段任务，创建用户指定的阶段
            int stageNumber = 1;
            // Each requested stage becomes one row whose own fields come from the request, and
            // this branch leaves the project's current-stage fields as they were copied.
            for (TaskStageCreateReqVO stageCreateReqVO : createReqVO.getStages()) {
                TaskStageDO stage = new TaskStageDO();
                BeanUtil.copyProperties(stageCreateReqVO, stage);
                stage.setTaskId(taskProject.getId());
                // Numbers follow request order starting at 1, so three requested stages get 1, 2
                // and 3.
                stage.setStageNumber(stageNumber++);
                stage.setStageStatus(0); // 未开始

                // Inserted one at a time; the project row is not updated after this loop.
                taskStageMapper.insert(stage);
            }
        } else {
            // 单阶段任务（或未传入阶段），创建默认阶段
            TaskStageDO stage = new TaskStageDO();
            stage.setTaskId(taskProject.getId());
            stage.setStageNumber(1);
            stage.setStageName("任务进行中");
            stage.setStageType(3); // 创作提交
            stage.setStageStatus(0); // 未开始
            // 使用任务的时间作为阶段时间
            stage.setStartTime(taskProject.getStartTime());
            stage.setEndTime(taskProject.getEndTime());
            // 设置默认的要求和说明
            stage.setRequirement("请按照任务要求完成创作");
            stage.setSubmissionRequired(true); // 默认需要提交
            stage.setSubmissionType(1); // 默认图文提交
            stage.setNeedReview(false); // 默认不需要评审
            stage.setTenantId(1L);
            // The stage must be inserted before the next lines so stage.getId() is available for
            // the project.
            taskStageMapper.insert(stage);

            // 更新任务的当前阶段
            taskProject.setCurrentStageId(stage.getId());
            taskProject.setCurrentStageNumber(1);
            // A second write to the project is needed because the stage id exists only after the
            // stage insert, which itself needed the project id.
            taskProjectMapper.updateById(taskProject);
        }

        // 3. 保存任务-话题关联关系
        if (CollUtil.isNotEmpty(topicIds)) {
            // Passes the requested main topic id, which saveTaskTopicRelations compares against
            // each id to flag the main-topic row.
            saveTaskTopicRelations(taskProject.getId(), topicIds, createReqVO.getMainTopicId());
        }

        // 4. 保存任务资源关联
        saveTaskResources(taskProject.getId(), accountId, createReqVO.getImageUrls(), createReqVO.getVideoUrls());

        // The generated project id is returned so the caller can address the new task.
        return taskProject.getId();
    }

    /**
     * Admin-side update. Unlike updateAppTask it does not check ownership or reset a rejected
     * review, and it always runs the resource merge; accountId is used only to stamp newly added
     * resource rows.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateTask(TaskProjectUpdateReqVO updateReqVO, Long accountId) {
        // 1. 校验任务存在
        TaskProjectDO existingTask = taskProjectMapper.selectById(updateReqVO.getId());
        // The task must exist before any field is copied onto it.
        if (existingTask == null) {
            throw ServiceExceptionUtil.exception(TASK_NOT_EXISTS);
        }

        // 2. 校验状态（不能修改已结束的任务）
        if (existingTask.getOverallStatus() == 2) { // 已完成
            // Only overall status 2 blocks editing; tasks with any other status, including 3, can
            // still be changed here.
            throw ServiceExceptionUtil.exception(TASK_ALREADY_ENDED);
        }

        // 3. 更新任务基本信息
        BeanUtil.copyProperties(updateReqVO, existingTask);

        // 4. 处理话题更新
        List<Long> topicIds = new ArrayList<>();
        // Parallel id and name lists rebuilt from the request alone, so topics saved before are
        // replaced rather than merged.
        List<String> topicNames = new ArrayList<>();

        // 主话题
        if (updateReqVO.getMainTopicId() != null) {
            // 从SuperTopic表查询话题信息
            SuperTopicDO mainTopic = superTopicMapper.selectById(updateReqVO.getMainTopicId());
            // An unknown main topic id leaves the main-topic fields as the copy above set them.
            if (mainTopic != null) {
                existingTask.setMainTopicId(mainTopic.getId());
                existingTask.setMainTopicName(mainTopic.getTopicName());
                topicIds.add(mainTopic.getId());
                topicNames.add(mainTopic.getTopicName());
            }
        } else {
            // A request without a main topic clears the stored main topic, while createTask simply
            // leaves it unset.
            existingTask.setMainTopicId(null);
            existingTask.setMainTopicName(null);
        }

        // 其他话题
        if (CollUtil.isNotEmpty(updateReqVO.getTopicIds())) {
            // 查询其他话题（排除主话题）
            List<Long> otherTopicIds = updateReqVO.getTopicIds();
            // Same de-duplication as on create: ids already collected, including the main topic,
            // are skipped.
            for (Long topicId : otherTopicIds) {
                if (!topicIds.contains(topicId)) {
                    SuperTopicDO topic = superTopicMapper.selectById(topicId);
                    if (topic != null) {
                        topicIds.add(topic.getId());
                        topicNames.add(topic.getTopicName());
                    }
                }
            }
        }

        // 保存话题ID和名称到任务（JSON格式）
        if (CollUtil.isNotEmpty(topicIds)) {
            // Stored in the same JSON and comma formats as on create, which keeps readers of these
            // columns consistent.
            existingTask.setTopicIds(JSON.toJSONString(topicIds));
            existingTask.setTopicNames(String.join(",", topicNames));
        } else {
            // When no topic resolves, both columns are cleared, so an update with no topics
            // removes the previous ones.
            existingTask.setTopicIds(null);
            existingTask.setTopicNames(null);
        }

        // Written before the relation rows are replaced; the relations then mirror the topic
        // columns just stored.
        taskProjectMapper.updateById(existingTask);

        // 5. 更新任务-话题关联关系
        // 5.1 删除旧的关联关系
        taskTopicRelationMapper.deleteByTaskId(existingTask.getId());

        // 5.2 保存新的关联关系
        if (CollUtil.isNotEmpty(topicIds)) {
            // Runs after the delete of every old relation, so the final set equals exactly the
            // resolved topics of this request.
            saveTaskTopicRelations(existingTask.getId(), topicIds, updateReqVO.getMainTopicId());
        }

        // 6. 更新任务资源关联
        updateTaskResources(existingTask.getId(), accountId,
                updateReqVO.getImageUrls(),
                updateReqVO.getVideoUrls(),
                updateReqVO.getDeleteResourceIds());
    }

    /**
     * Removes the project row by id and then every stage row of the task; topic relations,
     * resources and participation rows are not touched, and accountId is not read.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteTask(Long id, Long accountId) {
        // 1. 校验任务存在
        TaskProjectDO task = taskProjectMapper.selectById(id);
        // A missing id fails before any delete runs, so deleting the same task twice raises an
        // error on the second call.
        if (task == null) {
            throw ServiceExceptionUtil.exception(TASK_NOT_EXISTS);
        }

        // 2. 逻辑删除
        taskProjectMapper.deleteById(id);

        // 3. 删除关联的阶段
        taskStageMapper.deleteByTaskId(id);
    }

    /**
     * Admin detail view: starts from convertToVO, then adds publisher account data, topic
     * relations, the main topic, the stage list with the current stage, and the resources split
     * into images and videos.
     */
    @Override
    public TaskProjectVO getTaskDetail(Long id) {
        // 1. 查询任务
        TaskProjectDO task = taskProjectMapper.selectById(id);
        // Every later step needs the task row, so a missing id ends the call with an error.
        if (task == null) {
            throw ServiceExceptionUtil.exception(TASK_NOT_EXISTS);
        }

        // Supplies the summary fallback and the type, status and reward labels before the details
        // below are added.
        TaskProjectVO vo = convertToVO(task);

        // 2. 查询账号信息
        SocialAccountDO account = socialAccountService.getAccount(task.getAccountId());
        // For enterprise accounts the display name prefers the company name and falls back to the
        // account name when the company name is blank.
        if (account != null) {
            if (account.getAccountType() == SocialAccountDO.TYPE_ENTERPRISE) {
                vo.setAccountName(StrUtil.isNotBlank(account.getCompanyName())
                        ? account.getCompanyName()
                        : account.getAccountName());
                vo.setCompanyName(account.getCompanyName());
            } else {
                vo.setAccountName(account.getAccountName());
            }
            vo.setAccountAvatar(account.getAvatar());
            vo.setAccountType(account.getAccountType());
            vo.setVerifiedType(account.getVerifiedType());
        }

        // 3. 查询关联话题
        List<TaskTopicRelationDO> topicRelations = taskTopicRelationMapper.selectByTaskId(id);
        // Topics stay unset when the task has no relation rows, so clients see no topic list
        // rather than an empty one.
        if (CollUtil.isNotEmpty(topicRelations)) {
            List<NoteTopicVO> topics = topicRelations.stream()
                    .map(relation -> {
                        NoteTopicVO topicVO = new NoteTopicVO();
                        topicVO.setId(relation.getTopicId());
                        topicVO.setTopicName(relation.getTopicName());
                        topicVO.setIsMainTopic(relation.getIsMainTopic());
                        return topicVO;
                    })
                    .collect(Collectors.toList());
            vo.setTopics(topics);
        }

        // 4. 设置主话题信息（从关联关系中查找）
        topicRelations.stream()
                .filter(TaskTopicRelationDO::getIsMainTopic)
                .findFirst()
                .ifPresent(mainTopic -> {
                    // The main topic shown comes from the first relation row flagged as main,
                    // overriding the values convertToVO copied from the project columns.
                    vo.setMainTopicId(mainTopic.getTopicId());
                    vo.setMainTopicName(mainTopic.getTopicName());
                });

        // 5. 查询任务阶段信息
        List<TaskStageDO> stages = taskStageMapper.selectByTaskId(id);
        // Stages come in the order the stage mapper returns them and are labelled through
        // convertToTaskStageVO.
        if (CollUtil.isNotEmpty(stages)) {
            List<TaskStageVO> stageVOs = stages.stream()
                    .map(this::convertToTaskStageVO)
                    .collect(Collectors.toList());
            vo.setStages(stageVOs);

            // 设置当前阶段信息
            if (task.getCurrentStageId() != null) {
                // Current-stage fields are set only when the stored currentStageId matches one of
                // the loaded stages; otherwise they keep the copied values.
                stages.stream()
                        .filter(s -> s.getId().equals(task.getCurrentStageId()))
                        .findFirst()
                        .ifPresent(currentStage -> {
                            vo.setCurrentStageId(currentStage.getId());
                            vo.setCurrentStageNumber(currentStage.getStageNumber());
                        });
            }
        }

        // 6. 查询资源信息
        List<TaskResourceDO> resources = taskResourceMapper.selectByTaskId(id);
        // Each resource becomes a view with type name, formatted size and formatted duration;
        // images and videos are then filtered from that same list.
        if (CollUtil.isNotEmpty(resources)) {
            List<TaskResourceVO> resourceVOs = resources.stream()
                    .map(this::convertToTaskResourceVO)
                    .collect(Collectors.toList());
            vo.setResources(resourceVOs);

            // 分离图片和视频
            vo.setImages(resourceVOs.stream()
                    .filter(r -> r.getResourceType() == TaskResourceDO.TYPE_IMAGE)
                    .collect(Collectors.toList()));
            // Resources of other types, such as type 3, appear only in the combined list, not in
            // images or videos.
            vo.setVideos(resourceVOs.stream()
                    .filter(r -> r.getResourceType() == TaskResourceDO.TYPE_VIDEO)
                    .collect(Collectors.toList()));
        }

        // The admin detail carries no participation statistics; those are filled only by the paged
        // list.
        return vo;
    }

    /**
     * Admin paged list. It filters by keyword, project type and overall status, orders newest
     * first, then adds account, resource and participation-statistics data to each row of the
     * page.
     */
    @Override
    public PageResult<TaskProjectVO> getTaskPage(TaskProjectPageReqVO pageReqVO) {
        // 使用 MyBatis-Plus Page 手动分页
        Page<TaskProjectDO> page = new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize());

        // 构建查询条件
        QueryWrapper<TaskProjectDO> queryWrapper = new QueryWrapper<>();

        // 关键词搜索
        if (StrUtil.isNotBlank(pageReqVO.getKeyword())) {
            // Wrapping the OR inside and() keeps it in parentheses; with keyword "x" and project
            // type 2 the condition reads (title LIKE %x% OR description LIKE %x%) AND project_type
            // = 2.
            queryWrapper.and(wrapper -> wrapper
                    .like("title", pageReqVO.getKeyword())
                    .or()
                    .like("description", pageReqVO.getKeyword()));
        }

        // 项目类型筛选
        if (pageReqVO.getProjectType() != null) {
            // Exact-match filters apply only when the request carries a value, so null means no
            // filter on that column.
            queryWrapper.eq("project_type", pageReqVO.getProjectType());
        }

        // 总体状态筛选
        if (pageReqVO.getOverallStatus() != null) {
            // Overall status uses the same codes that getOverallStatusName labels.
            queryWrapper.eq("overall_status", pageReqVO.getOverallStatus());
        }

        // 按创建时间倒序
        queryWrapper.orderByDesc("create_time");

        // 执行分页查询
        page = taskProjectMapper.selectPage(page, queryWrapper);

        // 转换为当前的 VO
        if (CollUtil.isEmpty(page.getRecords())) {
            // An empty page still reports the total, which matters when the page number is past
            // the last page.
            return new PageResult<>(Collections.emptyList(), page.getTotal());
        }

        // 1. 批量查询账号信息
        Set<Long> accountIds = page.getRecords().stream()
                .map(TaskProjectDO::getAccountId)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        // Starts empty so rows whose account id is null, or whose account row is gone, simply find
        // nothing.
        Map<Long, SocialAccountDO> accountMap = new HashMap<>();
        if (CollUtil.isNotEmpty(accountIds)) {
            // The merge function keeps the first account when two rows share an id, so toMap
            // cannot throw on duplicates.
            List<SocialAccountDO> accounts = socialAccountMapper.selectBatchIds(accountIds);
            accountMap = accounts.stream()
                    .collect(Collectors.toMap(SocialAccountDO::getId, Function.identity(),
                            (key1, key2) -> key1));
        }

        // 2. 批量查询资源信息（图片URL）
        List<Long> taskIds = page.getRecords().stream().map(TaskProjectDO::getId).collect(Collectors.toList());
        // Filled with one query per task on the page; tasks without resources get no entry.
        Map<Long, List<TaskResourceDO>> resourceMap = new HashMap<>();
        if (CollUtil.isNotEmpty(taskIds)) {
            // 逐个查询任务的资源信息
            for (Long taskId : taskIds) {
                // Each call loads the resources of one task.
                List<TaskResourceDO> resources = taskResourceMapper.selectByTaskId(taskId);
                if (CollUtil.isNotEmpty(resources)) {
                    resourceMap.put(taskId, resources);
                }
            }
        }

        // 3. 批量查询参与者统计
        Map<Long, TaskParticipationStats> statsMap = getTaskParticipationStats(taskIds);

        // Copied into a final variable because the lambda below cannot use accountMap, which is
        // reassigned above.
        final Map<Long, SocialAccountDO> finalAccountMap = accountMap;
        List<TaskProjectVO> list = page.getRecords().stream()
                .map(task -> {
                    // A missing account makes convertToAdminVO show a placeholder name and an
                    // empty avatar.
                    TaskProjectVO vo = convertToAdminVO(task, finalAccountMap.get(task.getAccountId()));
                    
                    // 设置参与者统计（复用已查询的数据）
                    TaskParticipationStats stats = statsMap.get(task.getId());
                    // getTaskParticipationStats puts an entry for every task id it is given, so
                    // every row on a non-empty page finds stats here.
                    if (stats != null) {
                        vo.setRegisteredCount(stats.getRegisteredCount());
                        vo.setCompletedCount(stats.getCompletedCount());
                        vo.setExitedCount(stats.getExitedCount());
                        // Rate = (registered + completed) * 100 / (registered + completed +
                        // exited) in integer division; 3 registered, 1 completed and 4 exited give
                        // 400 / 8 = 50, and 1, 0 and 2 give 100 / 3 = 33.
                        int totalCount = stats.getRegisteredCount() + stats.getCompletedCount() + stats.getExitedCount();
                        vo.setParticipationRate(totalCount > 0 ? 
                                (stats.getRegisteredCount() + stats.getCompletedCount()) * 100 / totalCount : 0);
                    }

                    // 设置资源信息
                    List<TaskResourceDO> resources = resourceMap.getOrDefault(task.getId(), Collections.emptyList());
                    // Rows without resources get empty lists below rather than nulls.
                    if (CollUtil.isNotEmpty(resources)) {
                        List<TaskResourceVO> resourceVOs = resources.stream()
                                .map(this::convertToTaskResourceVO)
                                .collect(Collectors.toList());
                        vo.setResources(resourceVOs);

                        // 分离图片和视频
                        vo.setImages(resourceVOs.stream()
                                .filter(r -> r.getResourceType() == TaskResourceDO.TYPE_IMAGE)
                                .collect(Collectors.toList()));
                        vo.setVideos(resourceVOs.stream()
                                .filter(r -> r.getResourceType() == TaskResourceDO.TYPE_VIDEO)
                                .collect(Collectors.toList()));
                    } else {
                        // Empty lists give clients a consistent shape when a task has no media.
                        vo.setResources(Collections.emptyList());
                        vo.setImages(Collections.emptyList());
                        vo.setVideos(Collections.emptyList());
                    }

                    return vo;
                })
                .collect(Collectors.toList());

        // The total comes from the paged query, not from the size of the converted list.
        return new PageResult<>(list, page.getTotal());
    }

    /**
     * Returns every task of one account, converted with only the basic labels and no account,
     * stage or resource data.
     */
    @Override
    public List<TaskProjectVO> getMyTasks(Long accountId) {
        // The account filter and ordering live in the mapper method.
        List<TaskProjectDO> taskList = taskProjectMapper.selectByAccountId(accountId);
        return taskList.stream().map(this::convertToVO).collect(Collectors.toList());
    }

    /**
     * Same light conversion as getMyTasks; which tasks count as active is decided in the mapper
     * method.
     */
    @Override
    public List<TaskProjectVO> getActiveTasks() {
        // Each row is converted independently with convertToVO.
        List<TaskProjectDO> taskList = taskProjectMapper.selectActiveTasks();
        return taskList.stream().map(this::convertToVO).collect(Collectors.toList());
    }

    /**
     * Admin audit of a pending task. It accepts only review status 0, stores the result, time and
     * remark, and moves the task to overall status 1 only when the result is 1; any other result
     * leaves the overall status as it was, for example still 0.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void auditTask(TaskAuditReqVO auditReqVO, Long adminUserId) {
        // 1. 校验任务存在
        TaskProjectDO task = taskProjectMapper.selectById(auditReqVO.getId());
        // The task must exist before its review status can be checked.
        if (task == null) {
            throw ServiceExceptionUtil.exception(TASK_NOT_EXISTS);
        }

        // 2. 校验审核状态
        if (task.getReviewStatus() != 0) { // 非待审核状态
            // Auditing twice fails here, because the first audit has already moved review status
            // away from 0.
            throw ServiceExceptionUtil.exception(TASK_REVIEW_STATUS_INVALID);
        }

        // 3. 更新审核状态
        task.setReviewStatus(auditReqVO.getReviewStatus());
        // The audit time is taken from the server clock, not from the request.
        task.setReviewTime(LocalDateTime.now());
        task.setReviewRemark(auditReqVO.getReviewRemark());

        // 4. 审核通过后发布任务
        if (auditReqVO.getReviewStatus() == 1) { // 已通过
            // Approval also starts the task; approved tasks are the ones the app list shows, since
            // it filters on review_status = 1.
            task.setOverallStatus(1); // 进行中
        }

        // Review fields and any overall-status change are written together in one update.
        taskProjectMapper.updateById(task);
    }

    // ==================== APP端方法实现 ====================

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createAppTask(AppTaskProjectCreateReqVO createReqVO, Long accountId, Long memberUserId) {
        // 1. 创建任务项目
        TaskProjectDO taskProject = new TaskProjectDO();
        // App-side create follows createTask step for step, including the defaults, topic
        // resolution, stage creation and resource saving; memberUserId is not read anywhere in it.
        BeanUtil.copyProperties(createReqVO, taskProject);

        // 设置默认值
        taskProject.setAccountId(accountId);
        // The defaults override anything the request copy set, so an app user cannot create a task
        // that is already running or approved.
        taskProject.setOverallStatus(0); // 未开始
        taskProject.setParticipantCount(0);
        taskProject.setViewCount(0);
        taskProject.setCollectCount(0);
        taskProject.setShareCount(0);
        taskProject.setReviewStatus(0); // 待审核
        // Same tenant id 1 as the admin create writes.
        taskProject.setTenantId(1L);

        // 处理摘要（如果前端未传摘要，自动截取描述前100字）
        if (StrUtil.isBlank(taskProject.getSummary()) && StrUtil.isNotBlank(taskProject.getDescription())) {
            // Summary fallback: HTML is stripped, then the text is cut to its first 100 characters
            // when no summary was sent.
            taskProject.setSummary(StrUtil.sub(HtmlUtil.cleanHtmlTag(taskProject.getDescription()), 0, 100));
        }

        // 处理话题
        List<Long> topicIds = new ArrayList<>();
        // Parallel id and name lists, with the main topic first when it resolves.
        List<String> topicNames = new ArrayList<>();

        // 主话题
        if (createReqVO.getMainTopicId() != null) {
            // Each topic id costs one lookup here and another later in saveTaskTopicRelations.
            SuperTopicDO mainTopic = superTopicMapper.selectById(createReqVO.getMainTopicId());
            if (mainTopic != null) {
                // Main-topic fields are set only when the id resolves to an existing topic.
                taskProject.setMainTopicId(mainTopic.getId());
                taskProject.setMainTopicName(mainTopic.getTopicName());
                topicIds.add(mainTopic.getId());
                topicNames.add(mainTopic.getTopicName());
            }
        }

        // 其他话题
        if (CollUtil.isNotEmpty(createReqVO.getTopicIds())) {
            List<Long> otherTopicIds = createReqVO.getTopicIds();
            for (Long topicId : otherTopicIds) {
                // Skips ids already collected; for main topic 3 and topicIds [3, 4], only topic 4
                // is looked up here.
                if (!topicIds.contains(topicId)) {
                    SuperTopicDO topic = superTopicMapper.selectById(topicId);
                    if (topic != null) {
                        topicIds.add(topic.getId());
                        topicNames.add(topic.getTopicName());
                    }
                }
            }
        }

        // 保存话题ID和名称到任务（JSON格式）
        if (CollUtil.isNotEmpty(topicIds)) {
            // Same storage format as the admin create: JSON ids and comma-joined names.
            taskProject.setTopicIds(JSON.toJSONString(topicIds));
            taskProject.setTopicNames(String.join(",", topicNames));
        }

        // The insert must precede the stage and relation writes, which use the generated id.
        taskProjectMapper.insert(taskProject);

        // 2. 创建阶段
        if (createReqVO.getIsMultiStage() != null && createReqVO.getIsMultiStage()
                && CollUtil.isNotEmpty(createReqVO.getStages())) {
            // 多阶段任务，创建用户指定的阶段
            int stageNumber = 1;
            // Stages are numbered 1, 2, 3, ... in the order the app sent them.
            for (AppTaskStageCreateReqVO stageCreateReqVO : createReqVO.getStages()) {
                TaskStageDO stage = new TaskStageDO();
                BeanUtil.copyProperties(stageCreateReqVO, stage);
                stage.setTaskId(taskProject.getId());
                // The counter advances after each assignment.
                stage.setStageNumber(stageNumber++);
                stage.setStageStatus(0); // 未开始

                // Stages in this branch are saved without a tenant id and without updating the
                // project's current stage.
                taskStageMapper.insert(stage);
            }
        } else {
            // 单阶段任务（或未传入阶段），创建默认阶段
            TaskStageDO stage = new TaskStageDO();
            // The default single stage is attached to the new task as stage number 1.
            stage.setTaskId(taskProject.getId());
            stage.setStageNumber(1);
            // The default stage name, stage type 3 and the requirement text below are fixed values
            // written into every default stage.
            stage.setStageName("任务进行中");
            stage.setStageType(3); // 创作提交
            stage.setStageStatus(0); // 未开始
            // 使用任务的时间作为阶段时间
            stage.setStartTime(taskProject.getStartTime());
            stage.setEndTime(taskProject.getEndTime());
            // 设置默认的要求和说明
            stage.setRequirement("请按照任务要求完成创作");
            stage.setSubmissionRequired(true); // 默认需要提交
            stage.setSubmissionType(1); // 默认图文提交
            stage.setNeedReview(false); // 默认不需要评审
            stage.setTenantId(1L);
            // The insert runs before the project update so the stage id can be stored on the
            // project.
            taskStageMapper.insert(stage);

            // 更新任务的当前阶段
            taskProject.setCurrentStageId(stage.getId());
            taskProject.setCurrentStageNumber(1);
            // Stores the current stage id and number on the project in a second write.
            taskProjectMapper.updateById(taskProject);
        }

        // 3. 保存任务-话题关联关系
        if (CollUtil.isNotEmpty(topicIds)) {
            // Relations are written only when at least one topic resolved.
            saveTaskTopicRelations(taskProject.getId(), topicIds, createReqVO.getMainTopicId());
        }

        // 4. 保存任务资源关联
        saveTaskResources(taskProject.getId(), accountId, createReqVO.getImageUrls(), createReqVO.getVideoUrls());

        // The new project id is returned to the app caller.
        return taskProject.getId();
    }

    /**
     * App-side update. On top of what updateTask does, it checks that the caller's account owns
     * the task, puts a rejected task back to pending so it can be audited again, and merges
     * resources only when the request carries something for them.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateAppTask(AppTaskProjectUpdateReqVO updateReqVO, Long accountId, Long memberUserId) {
        // 1. 校验任务存在
        TaskProjectDO existingTask = taskProjectMapper.selectById(updateReqVO.getId());
        // A missing task fails before the ownership check.
        if (existingTask == null) {
            throw ServiceExceptionUtil.exception(TASK_NOT_EXISTS);
        }

        // 2. 校验账号归属
        if (!existingTask.getAccountId().equals(accountId)) {
            // Compares the task's stored account id with the caller's account id, so a member
            // editing another account's task gets this error.
            throw ServiceExceptionUtil.exception(AUTH_ACCOUNT_NOT_OWNED);
        }

        // 3. 校验状态（不能修改已结束的任务）
        if (existingTask.getOverallStatus() == 2) { // 已完成
            // Only overall status 2 blocks editing, as in updateTask.
            throw ServiceExceptionUtil.exception(TASK_ALREADY_ENDED);
        }

        // 4. 更新任务基本信息（被拒绝的任务修改后重置为待审核）
        boolean wasRejected = existingTask.getReviewStatus() != null
                && existingTask.getReviewStatus().intValue() == 2;

        // The rejected flag is read before this copy, so the check sees the stored review status
        // and not anything the copy writes.
        BeanUtil.copyProperties(updateReqVO, existingTask);
        // Resetting a rejected task to pending also clears the old review time and remark, and
        // brings it back into the state auditTask accepts; tasks in any other review state keep
        // their status.
        if (wasRejected) {
            existingTask.setReviewStatus(0);
            existingTask.setReviewTime(null);
            existingTask.setReviewRemark(null);
        }

        // 5. 处理话题更新
        List<Long> topicIds = new ArrayList<>();
        // Parallel lists rebuilt entirely from this request.
        List<String> topicNames = new ArrayList<>();

        // 主话题
        if (updateReqVO.getMainTopicId() != null) {
            // Resolved against the topic table, so ids that do not exist drop out without error.
            SuperTopicDO mainTopic = superTopicMapper.selectById(updateReqVO.getMainTopicId());
            if (mainTopic != null) {
                // Both the id and name come from the topic row, not from the request.
                existingTask.setMainTopicId(mainTopic.getId());
                existingTask.setMainTopicName(mainTopic.getTopicName());
                topicIds.add(mainTopic.getId());
                topicNames.add(mainTopic.getTopicName());
            }
        } else {
            // A missing main topic id clears the stored main topic.
            existingTask.setMainTopicId(null);
            existingTask.setMainTopicName(null);
        }

        // 其他话题
        if (CollUtil.isNotEmpty(updateReqVO.getTopicIds())) {
            List<Long> otherTopicIds = updateReqVO.getTopicIds();
            // Repeated ids and the main topic are skipped through the contains check.
            for (Long topicId : otherTopicIds) {
                if (!topicIds.contains(topicId)) {
                    SuperTopicDO topic = superTopicMapper.selectById(topicId);
                    if (topic != null) {
                        topicIds.add(topic.getId());
                        topicNames.add(topic.getTopicName());
                    }
                }
            }
        }

        // 保存话题ID和名称到任务（JSON格式）
        if (CollUtil.isNotEmpty(topicIds)) {
            // Same JSON id and comma-joined name formats as every other writer of these columns.
            existingTask.setTopicIds(JSON.toJSONString(topicIds));
            existingTask.setTopicNames(String.join(",", topicNames));
        } else {
            // No resolved topic clears both columns.
            existingTask.setTopicIds(null);
            existingTask.setTopicNames(null);
        }

        // The project row is written before the relations are rebuilt.
        taskProjectMapper.updateById(existingTask);

        // 6. 更新任务-话题关联关系
        // 6.1 删除旧的关联关系
        taskTopicRelationMapper.deleteByTaskId(existingTask.getId());

        // 6.2 保存新的关联关系
        if (CollUtil.isNotEmpty(topicIds)) {
            // Delete-then-insert leaves exactly the topics of this request linked.
            saveTaskTopicRelations(existingTask.getId(), topicIds, updateReqVO.getMainTopicId());
        }

        // 7. 更新任务资源关联
        if (CollUtil.isNotEmpty(updateReqVO.getImageUrls()) || CollUtil.isNotEmpty(updateReqVO.getVideoUrls())
                || CollUtil.isNotEmpty(updateReqVO.getDeleteResourceIds())) {
            // Resources are merged only when the request carries at least one image or video URL
            // or at least one resource id to delete.
            updateTaskResources(existingTask.getId(), accountId,
                    updateReqVO.getImageUrls(),
                    updateReqVO.getVideoUrls(),
                    updateReqVO.getDeleteResourceIds());
        }
    }

    /**
     * Returns the task's stages labelled for the admin view, with no participation data.
     */
    @Override
    public List<TaskStageVO> getTaskStages(Long taskId) {
        // Order is whatever the stage mapper returns.
        List<TaskStageDO> stages = taskStageMapper.selectByTaskId(taskId);
        return stages.stream().map(this::convertToTaskStageVO).collect(Collectors.toList());
    }

    /**
     * Appends a stage to an existing task with the next number after the highest existing one:
     * stages 1, 2 and 5 give 6, and a task with no stages gets 1.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createStage(TaskStageCreateReqVO createReqVO) {
        // 校验任务存在
        TaskProjectDO task = taskProjectMapper.selectById(createReqVO.getTaskId());
        // The task must exist, but its status is not checked, so stages can be added to any
        // existing task.
        if (task == null) {
            throw ServiceExceptionUtil.exception(TASK_NOT_EXISTS);
        }

        // 获取最大阶段序号
        List<TaskStageDO> existingStages = taskStageMapper.selectByTaskId(createReqVO.getTaskId());
        // Uses the maximum rather than the count, so gaps left by deleted stages are never
        // refilled.
        int maxStageNumber = existingStages.stream()
                .mapToInt(TaskStageDO::getStageNumber)
                .max()
                .orElse(0);

        // 创建阶段
        TaskStageDO stage = new TaskStageDO();
        // The task id and the stage fields come from the request copy.
        BeanUtil.copyProperties(createReqVO, stage);
        // A number sent in the request is overridden by this computed value.
        stage.setStageNumber(maxStageNumber + 1);
        stage.setStageStatus(0); // 未开始
        // New stages always start at stage status 0 with tenant id 1.
        stage.setTenantId(1L);

        // The generated stage id is returned.
        taskStageMapper.insert(stage);
        return stage.getId();
    }

    /**
     * Copies every same-named request property onto the stored stage and writes it back; no task
     * or status check is made.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateStage(TaskStageUpdateReqVO updateReqVO) {
        // A missing stage id fails before any copy.
        TaskStageDO stage = taskStageMapper.selectById(updateReqVO.getId());
        if (stage == null) {
            throw ServiceExceptionUtil.exception(STAGE_NOT_EXISTS);
        }

        // The copy replaces fields with the request's values, including the stage number if the
        // request carries one.
        BeanUtil.copyProperties(updateReqVO, stage);
        taskStageMapper.updateById(stage);
    }

    /**
     * Deletes one stage. Remaining stages keep their numbers: deleting stage 2 of 1, 2 and 3
     * leaves 1 and 3, and the next createStage adds 4.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteStage(Long stageId) {
        // A missing stage id fails instead of being ignored.
        TaskStageDO stage = taskStageMapper.selectById(stageId);
        if (stage == null) {
            throw ServiceExceptionUtil.exception(STAGE_NOT_EXISTS);
        }

        // The project's current-stage fields are not adjusted when the deleted stage was the
        // current one.
        taskStageMapper.deleteById(stageId);
    }

    /**
     * Lists a task's stages for the app and, when the caller resolves to an account, adds that
     * account's submission and review state per stage, costing one query per stage.
     */
    public List<AppTaskStageVO> getAppTaskStages(Long taskId) {
        // Stages are loaded whether or not anyone is logged in.
        List<TaskStageDO> stages = taskStageMapper.selectByTaskId(taskId);
        
        // 获取当前用户的账号ID（如果已登录）
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // Stays null for guests and for members without a default account, and the per-user fields
        // below are then skipped.
        Long accountId = null;
        if (memberUserId != null) {
            // The default account is the one whose submissions are looked up.
            SocialAccountDO account = socialAccountService.getDefaultAccount(memberUserId);
            if (account != null) {
                accountId = account.getId();
            }
        }
        // A final copy lets the lambda below read the account id.
        final Long finalAccountId = accountId;
        
        // Each stage is labelled first, and user-specific fields are then layered on top.
        return stages.stream().map(stage -> {
            AppTaskStageVO vo = convertToAppStageVO(stage);
            
            // 如果用户已登录，查询用户在该阶段的提交和评审状态
            if (finalAccountId != null) {
                // One query per stage for this account's record in that stage.
                TaskStageParticipationDO stageParticipation = taskStageParticipationMapper
                        .selectByStageIdAndAccountId(stage.getId(), finalAccountId);
                
                // A record can exist without a submission, for example one with review data only,
                // so submitted is computed rather than assumed.
                if (stageParticipation != null) {
                    // 用户已提交（有提交内容或提交图片）
                    boolean isSubmitted = StrUtil.isNotBlank(stageParticipation.getSubmissionContent()) 
                            || StrUtil.isNotBlank(stageParticipation.getSubmissionImages());
                    // Counted as submitted when either the text content or the image list is
                    // non-blank.
                    vo.setSubmitted(isSubmitted);
                    vo.setSubmissionContent(stageParticipation.getSubmissionContent());
                    
                    // 设置评审状态信息
                    vo.setReviewStatus(stageParticipation.getReviewStatus());
                    // Stage review codes are labelled by getReviewStatusName, where 3 is the
                    // returned code.
                    vo.setReviewStatusName(getReviewStatusName(stageParticipation.getReviewStatus()));
                    vo.setReviewOpinion(stageParticipation.getReviewOpinion());
                    vo.setReviewTime(stageParticipation.getReviewTime());
                    
                    // 判断是否可以重新提交：只有已打回时才能重新提交
                    vo.setCanResubmit(stageParticipation.getReviewStatus() != null 
                            && stageParticipation.getReviewStatus().intValue() == 3);
                } else {
                    // 用户未提交
                    vo.setSubmitted(false);
                    // Without a record both flags are false; for a guest they are never set and
                    // stay null.
                    vo.setCanResubmit(false); // 未提交时不能重新提交
                }
            }
            
            // Each stage view is returned with whatever per-user data applied.
            return vo;
        }).collect(Collectors.toList());
    }

    /**
     * App task square. It lists only tasks with review status 1 and status 1, filtered and sorted
     * as requested, then enriches each row through the shared helper maps and fill methods for
     * resources, statistics, stages, interactions, participation and review.
     */
    @Override
    public PageResult<AppTaskProjectVO> getAppTaskPage(AppTaskPageReqVO pageReqVO) {
        // 使用 MyBatis-Plus Page 手动分页
        Page<TaskProjectDO> page = new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize());

        // 构建查询条件
        QueryWrapper<TaskProjectDO> queryWrapper = new QueryWrapper<>();
        // Pending, rejected and inactive tasks never reach the app list.
        queryWrapper
                .eq("review_status", 1) // 仅查询审核通过的任务
                .eq("status", 1); // 仅查询有效状态的任务

        // 项目类型筛选
        if (pageReqVO.getProjectType() != null) {
            // Filters apply only when set.
            queryWrapper.eq("project_type", pageReqVO.getProjectType());
        }

        // 关键词搜索
        if (StrUtil.isNotBlank(pageReqVO.getKeyword())) {
            // Keyword matches title or description inside parentheses, so the base filters above
            // still apply.
            queryWrapper.and(wrapper -> wrapper
                    .like("title", pageReqVO.getKeyword())
                    .or()
                    .like("description", pageReqVO.getKeyword()));
        }

        // 排序
        if ("hot".equals(pageReqVO.getSortBy())) {
            // 热门：按浏览量和参与人数排序
            queryWrapper.orderByDesc("view_count")
                    .orderByDesc("participant_count")
                    .orderByDesc("create_time");
        } else {
            // 最新：按创建时间倒序
            queryWrapper.orderByDesc("create_time");
        }

        // 执行分页查询
        page = taskProjectMapper.selectPage(page, queryWrapper);

        // 转换为 List<AppTaskProjectVO>
        if (CollUtil.isEmpty(page.getRecords())) {
            // An empty page returns the total without building any helper maps.
            return new PageResult<>(Collections.emptyList(), page.getTotal());
        }

        // 批量关联账号、资源、阶段数据
        List<Long> taskIds = page.getRecords().stream()
                .map(TaskProjectDO::getId)
                .collect(Collectors.toList());
        // getAccountMap reloads the projects by id to collect their account ids, then batch-loads
        // those accounts.
        Map<Long, SocialAccountDO> accountMap = getAccountMap(taskIds);
        // Resources and stages are loaded with one query per task.
        Map<Long, List<TaskResourceDO>> resourceMap = getResourceMap(taskIds);
        Map<Long, List<TaskStageDO>> stageMap = getStageMap(taskIds);
        // Derived in memory from the stage map; no extra query.
        Map<Long, TaskStageDO> currentStageMap = getCurrentStageMap(stageMap);
        // Holds an entry for every task id on the page.
        Map<Long, TaskParticipationStats> statsMap = getTaskParticipationStats(taskIds);

        // 获取当前用户ID和账号ID
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // Null for guests and for members without a default account.
        Long accountId = getCurrentAccountId(memberUserId);
        // Holds only tasks the account has registered for or completed.
        Map<Long, TaskParticipationDO> participationMap = getParticipationMap(accountId);
        // Keyed by stage id and shared by every row, which works because stage ids are distinct
        // across tasks.
        Map<Long, TaskStageParticipationDO> userStageParticipationMap = getUserStageParticipationMap(accountId, taskIds);
        
        // Rows keep the query's order.
        List<AppTaskProjectVO> list = page.getRecords().stream()
                .map(task -> {
                    // The publisher account may be missing from the map, which convertToAppVO
                    // handles by leaving the account fields unset.
                    AppTaskProjectVO vo = convertToAppVO(task, accountMap.get(task.getAccountId()));
                    // Also fills the cover image from the first image when the project has none.
                    fillResources(vo, resourceMap.get(task.getId()));

                    // 设置参与者统计
                    TaskParticipationStats stats = statsMap.get(task.getId());
                    // fillParticipationStatus below writes these same counts again and adds the
                    // note counts.
                    if (stats != null) {
                        vo.setRegisteredCount(stats.getRegisteredCount());
                        vo.setCompletedCount(stats.getCompletedCount());
                        vo.setExitedCount(stats.getExitedCount());
                        int totalCount = stats.getRegisteredCount() + stats.getCompletedCount() + stats.getExitedCount();
                        vo.setParticipationRate(totalCount > 0 ? 
                                (stats.getRegisteredCount() + stats.getCompletedCount()) * 100 / totalCount : 0);
                    } else {
                        // Zeros keep the fields non-null when a task has no stats entry.
                        vo.setRegisteredCount(0);
                        vo.setCompletedCount(0);
                        vo.setExitedCount(0);
                        vo.setParticipationRate(0);
                    }

                    // Current-stage name comes from the first stage with status 1, or from a
                    // fallback label.
                    fillStageInfo(vo, stageMap.get(task.getId()), currentStageMap.get(task.getId()), userStageParticipationMap);
                    // Costs two interaction lookups per row for logged-in members.
                    fillInteractionStatus(vo, task.getId(), memberUserId);
                    // Also computes user progress, which queries stages and stage participation
                    // for each participated row.
                    fillParticipationStatus(vo, task.getId(), participationMap, statsMap);
                    // Adds the review label and marks the task as not paused.
                    fillReviewStatus(vo, task);

                    // Each enriched row is returned.
                    return vo;
                })
                .collect(Collectors.toList());

        // The total is the count of matching tasks, not the list size.
        return new PageResult<>(list, page.getTotal());
    }

    /**
     * App detail of one task by id, without a review-status filter. It gathers author info, stages
     * with the caller's submission state, sample product, topics, resources, interaction counts,
     * the caller's participation and progress, and the notes linked to the task.
     */
    @Override
    public AppTaskProjectDetailVO getAppTaskDetail(Long id) {
        // 1. 查询任务
        TaskProjectDO task = taskProjectMapper.selectById(id);
        // A missing task ends the call with an error.
        if (task == null) {
            throw ServiceExceptionUtil.exception(TASK_NOT_EXISTS);
        }

        // 2. 转换为详情 VO
        AppTaskProjectDetailVO vo = new AppTaskProjectDetailVO();
        // Same-named project fields are copied first; the review fields are then set explicitly
        // together with their label.
        BeanUtil.copyProperties(task, vo);
        vo.setReviewStatus(task.getReviewStatus());
        // Task review codes: 0 pending, 1 approved, 2 rejected, and null gets its own label.
        vo.setReviewStatusName(getTaskReviewStatusName(task.getReviewStatus()));
        vo.setReviewTime(task.getReviewTime());
        vo.setReviewRemark(task.getReviewRemark());

        // 3. 查询账号信息（包括作者详细信息）
        SocialAccountDO account = socialAccountService.getAccount(task.getAccountId());
        // The author block is set only when the account row is found.
        if (account != null) {
            if (account.getAccountType() == SocialAccountDO.TYPE_ENTERPRISE) {
                vo.setAccountName(StrUtil.isNotBlank(account.getCompanyName())
                        ? account.getCompanyName()
                        : account.getAccountName());
                vo.setCompanyName(account.getCompanyName());
            } else {
                vo.setAccountName(account.getAccountName());
            }
            // Avatar, type and verification are copied for any account type.
            vo.setAccountAvatar(account.getAvatar());
            vo.setAccountType(account.getAccountType());
            vo.setVerifiedType(account.getVerifiedType());

            // 设置作者详细信息
            vo.setAuthorFansCount(account.getFansCount());
            // The author's bio, fan count and verification details appear only on the detail view.
            vo.setAuthorBio(account.getBio());
            vo.setAuthorVerifiedType(account.getVerifiedType());
            vo.setAuthorVerifiedInfo(account.getVerifiedInfo());
        }

        // 4. 查询阶段列表
        List<TaskStageDO> stages = taskStageMapper.selectByTaskId(id);
        
        // 获取当前用户的账号ID（如果已登录）
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // Null for guests or members without a default account; the per-user stage data and
        // participation below depend on it.
        Long accountId = getCurrentAccountId(memberUserId);
        
        // 先查询用户在每个阶段的提交和评审状态（批量查询优化）
        Map<Long, TaskStageParticipationDO> userStageParticipationMap = getUserStageParticipationMap(accountId, Collections.singletonList(id));
        
        // Stages are shown only when the task has any.
        if (CollUtil.isNotEmpty(stages)) {
            List<AppTaskStageVO> stageVOs = stages.stream()
                    .map(stage -> {
                    // Each stage is labelled and then given the caller's record from the map.
                    AppTaskStageVO stageVO = convertToAppStageVO(stage);
                        
                        // 如果用户已登录，设置用户在该阶段的提交和评审状态
                        TaskStageParticipationDO stageParticipation = userStageParticipationMap.get(stage.getId());
                    // Without a record, submitted and resubmit are both false.
                    if (stageParticipation != null) {
                            // 用户已提交（有提交内容或提交图片）
                            boolean isSubmitted = StrUtil.isNotBlank(stageParticipation.getSubmissionContent()) 
                                    || StrUtil.isNotBlank(stageParticipation.getSubmissionImages());
                            // Submitted means non-blank content or non-blank images.
                            stageVO.setSubmitted(isSubmitted);
                            stageVO.setSubmissionContent(stageParticipation.getSubmissionContent());
                            
                            // 设置评审状态信息
                            stageVO.setReviewStatus(stageParticipation.getReviewStatus());
                            stageVO.setReviewStatusName(getReviewStatusName(stageParticipation.getReviewStatus()));
                            stageVO.setReviewOpinion(stageParticipation.getReviewOpinion());
                            stageVO.setReviewTime(stageParticipation.getReviewTime());
                            
                            // 判断是否可以重新提交：只有已打回时才能重新提交
                            stageVO.setCanResubmit(stageParticipation.getReviewStatus() != null 
                                    && stageParticipation.getReviewStatus().intValue() == 3);
                    } else {
                            // 用户未提交
                            stageVO.setSubmitted(false);
                            // No stage record means there is nothing to resubmit.
                            stageVO.setCanResubmit(false); // 未提交时不能重新提交
                    }
                    
                    return stageVO;
                    })
                    .collect(Collectors.toList());
            vo.setStages(stageVOs);
        }

        // 5. 设置样品信息
            if (task.getSampleProductId() != null) {
            // The sample block carries only the product id, sample price and refund flag stored on
            // the project.
            AppTaskSampleProductVO sampleVO = new AppTaskSampleProductVO();
            sampleVO.setId(task.getSampleProductId());
            sampleVO.setSamplePrice(task.getSamplePrice());
            sampleVO.setPriceDiffRefundable(task.getPriceDiffRefundable());
            vo.setSampleProduct(sampleVO);
        }

        // 6. 查询话题关联
        List<TaskTopicRelationDO> topicRelations = taskTopicRelationMapper.selectByTaskId(id);
        // Topics and the main topic are set only when relation rows exist.
        if (CollUtil.isNotEmpty(topicRelations)) {
            List<AppNoteTopicVO> topics = topicRelations.stream()
                    .map(relation -> {
                        AppNoteTopicVO topicVO = new AppNoteTopicVO();
                        topicVO.setId(relation.getTopicId());
                        topicVO.setTopicName(relation.getTopicName());
                        topicVO.setIsMainTopic(relation.getIsMainTopic());
                        return topicVO;
                    })
                    .collect(Collectors.toList());
            // Each topic view carries the main-topic flag from its relation.
            vo.setTopics(topics);

            // 设置主话题信息
            topicRelations.stream()
                    .filter(TaskTopicRelationDO::getIsMainTopic)
                    .findFirst()
                    .ifPresent(mainTopic -> {
                        // The first flagged relation decides the main topic, overriding the copied
                        // project columns.
                        vo.setMainTopicId(mainTopic.getTopicId());
                        vo.setMainTopicName(mainTopic.getTopicName());
                    });
            }

        // 7. 查询资源信息（图片/视频）
        List<TaskResourceDO> resources = taskResourceMapper.selectByTaskId(id);
        // Resources are converted once and then split by type.
        if (CollUtil.isNotEmpty(resources)) {
            List<TaskResourceVO> resourceVOs = resources.stream()
                    .map(this::convertToTaskResourceVO)
                    .collect(Collectors.toList());
            vo.setResources(resourceVOs);

            // 分离图片和视频
            vo.setImages(resourceVOs.stream()
                    .filter(r -> r.getResourceType() == TaskResourceDO.TYPE_IMAGE)
                    .collect(Collectors.toList()));
            vo.setVideos(resourceVOs.stream()
                    .filter(r -> r.getResourceType() == TaskResourceDO.TYPE_VIDEO)
                    .collect(Collectors.toList()));
        }

        // 8. 设置互动统计数据
        vo.setLikesCount(task.getLikesCount() != null ? task.getLikesCount().intValue() : 0);
        // Counts fall back to 0 when the columns are null; collects come from the collectCount
        // column.
        vo.setCommentsCount(task.getCommentsCount() != null ? task.getCommentsCount().intValue() : 0);
        vo.setCollectsCount(task.getCollectCount() != null ? task.getCollectCount().intValue() : 0);

        // 9. 设置当前用户的点赞和收藏状态
        if (memberUserId != null) {
            // Liked and collected use the member user id, not the social account id.
            vo.setLiked(taskInteractionService.hasLikedTask(id, memberUserId));
            vo.setCollected(taskInteractionService.hasCollectedTask(id, memberUserId));
        } else {
            // Guests are never shown as having liked or collected.
            vo.setLiked(false);
            vo.setCollected(false);
        }

        // 10. 设置当前用户的报名状态（使用已获取的 accountId）
        if (accountId != null) {
            // A single participation lookup for this task and account.
            TaskParticipationDO taskParticipation = taskParticipationMapper.selectByTaskIdAndAccountId(id, accountId);
            // participantStatus 1 (registered) and 3 (completed) count as participated here, as in
            // the list pages built through getParticipationMap.
            if (taskParticipation != null && (taskParticipation.getParticipantStatus() == 1
                    || taskParticipation.getParticipantStatus() == 3)) { // 已报名/已完成
                // The participation details are filled only for registered or completed records.
                vo.setParticipated(true);
                vo.setParticipantStatus(taskParticipation.getParticipantStatus());
                vo.setParticipantStatusName(getParticipantStatusName(taskParticipation.getParticipantStatus()));
                vo.setParticipationId(taskParticipation.getId());
                vo.setJoinTime(taskParticipation.getJoinTime());
                vo.setTotalReward(taskParticipation.getTotalReward());

                // 计算用户进度（根据阶段进度）
                int userProgress = calculateUserProgress(id, accountId);
                // Progress is the caller's stage participation count over the task's stage count,
                // capped at 100.
                vo.setUserProgressPercent(userProgress);
            } else {
                // Exited or missing participation shows the not-participated values with a zero
                // reward.
                vo.setParticipated(false);
                vo.setParticipantStatus(null);
                vo.setParticipantStatusName(null);
                vo.setParticipationId(null);
                vo.setJoinTime(null);
                // A zero reward rather than null for non-participants.
                vo.setTotalReward(BigDecimal.ZERO);
                vo.setUserProgressPercent(0);
            }
        } else {
            // Same not-participated values when no account could be resolved.
            vo.setParticipated(false);
            vo.setParticipantStatus(null);
            vo.setParticipantStatusName(null);
            vo.setParticipationId(null);
            vo.setJoinTime(null);
            vo.setTotalReward(BigDecimal.ZERO);
            vo.setUserProgressPercent(0);
            // This branch also runs for a logged-in member who has no default account. The liked
            // and collected flags computed in step 9 are kept for such a member.
            if (memberUserId == null) {
                vo.setLiked(false);
                vo.setCollected(false);
            }
        }

        // 11. 查询关联到该任务的笔记
        List<ContentNoteDO> relatedNotes = contentNoteMapper.selectByRelatedTaskId(id);
        // Related notes are listed only when at least one exists.
        if (CollUtil.isNotEmpty(relatedNotes)) {
            // Each note costs one account lookup for its publisher.
            List<AppContentNoteVO> relatedNoteVOs = relatedNotes.stream()
                    .map(this::convertToSimpleAppContentNoteVO)
                    .collect(Collectors.toList());
            vo.setRelatedNotes(relatedNoteVOs);
        }

        // The finished detail view.
        return vo;
    }

    /**
     * Pages the account's participation records, not projects, ordered by join time, then loads
     * the matching tasks and enriches them; the total therefore counts participation rows.
     */
    @Override
    public PageResult<AppTaskProjectVO> getAppMyTasks(AppTaskPageReqVO pageReqVO, Long accountId) {
        // 1. 使用 MyBatis-Plus Page 手动分页
        Page<TaskParticipationDO> page = new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize());

        // 2. 查询用户的报名记录
        QueryWrapper<TaskParticipationDO> queryWrapper = new QueryWrapper<>();
        // Rows are restricted to this account and ordered newest join first.
        queryWrapper.eq("account_id", accountId)
                .orderByDesc("join_time");

        // 参与状态筛选
        if (pageReqVO.getParticipantStatus() != null) {
            // A requested status filters exactly; without one, statuses 1, 2 and 3 are included.
            queryWrapper.eq("participant_status", pageReqVO.getParticipantStatus());
        } else {
            // 默认：已报名(1) + 已退出(2) + 已完成(3)
            queryWrapper.in("participant_status", Arrays.asList(1, 2, 3));
        }

        // 执行分页查询
        page = taskParticipationMapper.selectPage(page, queryWrapper);

        // No participation rows means an empty page with the total.
        if (CollUtil.isEmpty(page.getRecords())) {
            // Returned before any task lookup.
            return new PageResult<>(Collections.emptyList(), page.getTotal());
        }

        // 3. 获取任务ID列表
        List<Long> taskIds = page.getRecords().stream()
                .map(TaskParticipationDO::getTaskId)
                .collect(Collectors.toList());

        // 4. 批量查询任务详情
        List<TaskProjectDO> tasks = taskProjectMapper.selectBatchIds(taskIds);
        // All referenced tasks may be gone, in which case the page is empty while the total still
        // counts the participation rows.
        if (CollUtil.isEmpty(tasks)) {
            // Returns the participation total with an empty list.
            return new PageResult<>(Collections.emptyList(), page.getTotal());
        }

        // 5. 按报名顺序排序（已通过 SQL 排序，这里保持顺序）
        Map<Long, TaskProjectDO> taskMap = tasks.stream()
                .collect(Collectors.toMap(TaskProjectDO::getId, Function.identity()));
        // Restores join-time order: participations for tasks [9, 4, 7] and a batch result [4, 7,
        // 9] give [9, 4, 7], and tasks no longer found are dropped.
        List<TaskProjectDO> sortedTasks = taskIds.stream()
                .map(taskMap::get)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        // 6. 批量关联账号、资源、阶段数据
        Map<Long, SocialAccountDO> accountMap = getAccountMap(taskIds);
        // Maps are built from the task ids of the participation rows.
        Map<Long, List<TaskResourceDO>> resourceMap = getResourceMap(taskIds);
        Map<Long, List<TaskStageDO>> stageMap = getStageMap(taskIds);
        Map<Long, TaskStageDO> currentStageMap = getCurrentStageMap(stageMap);

        // Built from this page's rows, which can include exited records, so unlike
        // getParticipationMap an exited task is shown as participated here; the first row wins
        // when a task repeats.
        Map<Long, TaskParticipationDO> participationMap = page.getRecords().stream()
                .collect(Collectors.toMap(TaskParticipationDO::getTaskId,
                        Function.identity(),
                        (key1, key2) -> key1));

        // The logged-in member is resolved again; its account may differ from the accountId
        // argument.
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // Used only for the per-stage submission state.
        Long currentAccountId = getCurrentAccountId(memberUserId);
        // Stage records are looked up for the logged-in member's account, not for the accountId
        // argument.
        Map<Long, TaskStageParticipationDO> userStageParticipationMap = getUserStageParticipationMap(currentAccountId, taskIds);
        // 7. 批量查询参与者统计
        Map<Long, TaskParticipationStats> statsMap = getTaskParticipationStats(taskIds);
        
        // Rows follow join-time order.
        List<AppTaskProjectVO> list = sortedTasks.stream()
                .map(task -> {
                    // The publisher account may be absent from the map.
                    AppTaskProjectVO vo = convertToAppVO(task, accountMap.get(task.getAccountId()));
                    fillResources(vo, resourceMap.get(task.getId()));
                    fillStageInfo(vo, stageMap.get(task.getId()), currentStageMap.get(task.getId()), userStageParticipationMap);
                    
                    // 设置参与者统计
                    TaskParticipationStats stats = statsMap.get(task.getId());
                    // Same rate as elsewhere: registered plus completed over all three counts,
                    // times 100, in integer division.
                    if (stats != null) {
                        vo.setRegisteredCount(stats.getRegisteredCount());
                        vo.setCompletedCount(stats.getCompletedCount());
                        vo.setExitedCount(stats.getExitedCount());
                        int totalCount = stats.getRegisteredCount() + stats.getCompletedCount() + stats.getExitedCount();
                        vo.setParticipationRate(totalCount > 0 ? 
                                (stats.getRegisteredCount() + stats.getCompletedCount()) * 100 / totalCount : 0);
                    } else {
                        // Zeros when a task has no stats entry.
                        vo.setRegisteredCount(0);
                        vo.setCompletedCount(0);
                        vo.setExitedCount(0);
                        vo.setParticipationRate(0);
                    }

                    // 设置点赞和收藏状态
                    if (memberUserId != null) {
                        // Two interaction lookups per row for logged-in members.
                        vo.setLiked(taskInteractionService.hasLikedTask(task.getId(), memberUserId));
                        vo.setCollected(taskInteractionService.hasCollectedTask(task.getId(), memberUserId));
                    } else {
                        vo.setLiked(false);
                        vo.setCollected(false);
                    }

                    // Participation details and progress come from this page's own participation
                    // rows.
                    fillParticipationStatus(vo, task.getId(), participationMap, statsMap);

                    // 设置审核状态
                    vo.setReviewStatus(task.getReviewStatus());
                    // Task review labels.
                    vo.setReviewStatusName(getTaskReviewStatusName(task.getReviewStatus()));

                    // 设置暂停状态（默认未暂停）
                    vo.setIsPaused(false);
                    vo.setPauseReason(null);

                    // Each row is returned with the not-paused defaults.
                    return vo;
                })
                .collect(Collectors.toList());

        // Total of participation rows.
        return new PageResult<>(list, page.getTotal());
    }

    /**
     * Pages the tasks published by one account, with optional overall-status, review-status and
     * title filters, then enriches each row and marks whether the logged-in member has registered
     * for or completed it.
     */
    @Override
    public PageResult<AppTaskProjectVO> getMyCreatedTaskPage(AppMyTaskPageReqVO pageReqVO, Long accountId) {
        // 1. 使用 MyBatis-Plus Page 手动分页
        Page<TaskProjectDO> page = new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize());

        // 2. 构建查询条件
        QueryWrapper<TaskProjectDO> queryWrapper = new QueryWrapper<>();
        // The deleted flag is filtered explicitly in the query.
        queryWrapper.eq("account_id", accountId) // 只查当前账号发布的任务
                .eq("deleted", 0); // 过滤已删除

        // 总体状态筛选
        if (pageReqVO.getOverallStatus() != null) {
            // Status filters apply only when set.
            queryWrapper.eq("overall_status", pageReqVO.getOverallStatus());
        }

        // 审核状态筛选
        if (pageReqVO.getReviewStatus() != null) {
            // Lets a publisher list pending, approved or rejected tasks separately.
            queryWrapper.eq("review_status", pageReqVO.getReviewStatus());
        }

        // 关键词搜索
        if (StrUtil.isNotBlank(pageReqVO.getKeyword())) {
            // Keyword matches the title only here, not the description.
            queryWrapper.like("title", pageReqVO.getKeyword());
        }

        // 按创建时间倒序
        queryWrapper.orderByDesc("create_time");

        // 3. 执行分页查询
        page = taskProjectMapper.selectPage(page, queryWrapper);

        // An empty page returns the total at once.
        if (CollUtil.isEmpty(page.getRecords())) {
            return new PageResult<>(Collections.emptyList(), page.getTotal());
        }

        // 4. 批量查询关联数据
        List<Long> taskIds = page.getRecords().stream()
                .map(TaskProjectDO::getId)
                .collect(Collectors.toList());

        // Account, resource and stage maps are built as in the other app lists.
        Map<Long, SocialAccountDO> accountMap = getAccountMap(taskIds);
        Map<Long, List<TaskResourceDO>> resourceMap = getResourceMap(taskIds);
        Map<Long, List<TaskStageDO>> stageMap = getStageMap(taskIds);
        Map<Long, TaskStageDO> currentStageMap = getCurrentStageMap(stageMap);

        // 5. 查询当前用户是否已报名这些任务
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // The viewer's account, which may differ from the publisher account argument.
        Long currentAccountId = getCurrentAccountId(memberUserId);

        // 查询报名记录（如果用户已登录）
        Set<Long> participatedTaskIds = new HashSet<>();
        // Guests get an empty set, so every row shows the not-participated values.
        if (currentAccountId != null) {
            // Loads all participation rows of the viewer's account once for the whole page.
            List<TaskParticipationDO> participations = taskParticipationMapper.selectByAccountId(currentAccountId);
            // participantStatus 1 (registered) and 3 (completed) count as participated on this page,
            // as in the list pages built through getParticipationMap; exited tasks show the
            // not-participated values.
            participatedTaskIds = participations.stream()
                    .filter(p -> p.getParticipantStatus() == 1 || p.getParticipantStatus() == 3) // 已报名/已完成
                    .map(TaskParticipationDO::getTaskId)
                    .collect(Collectors.toSet());
        }
        // A final copy for the lambda below.
        final Set<Long> finalParticipatedTaskIds = participatedTaskIds;
        // Per-stage records of the viewer's account for the tasks on this page.
        Map<Long, TaskStageParticipationDO> userStageParticipationMap = getUserStageParticipationMap(currentAccountId, taskIds);
        // 6. 批量查询参与者统计
        Map<Long, TaskParticipationStats> statsMap = getTaskParticipationStats(taskIds);

        // 7. 转换为 VO
        List<AppTaskProjectVO> list = page.getRecords().stream()
                .map(task -> {
                    // Rows are converted in query order.
                    AppTaskProjectVO vo = convertToAppVO(task, accountMap.get(task.getAccountId()));
                    fillResources(vo, resourceMap.get(task.getId()));
                    fillStageInfo(vo, stageMap.get(task.getId()), currentStageMap.get(task.getId()), userStageParticipationMap);
                    
                    // 设置参与者统计
                    TaskParticipationStats stats = statsMap.get(task.getId());
                    // Counts are set here; the note counts are not set on this page because
                    // fillParticipationStatus is not called.
                    if (stats != null) {
                        vo.setRegisteredCount(stats.getRegisteredCount());
                        vo.setCompletedCount(stats.getCompletedCount());
                        vo.setExitedCount(stats.getExitedCount());
                        int totalCount = stats.getRegisteredCount() + stats.getCompletedCount() + stats.getExitedCount();
                        vo.setParticipationRate(totalCount > 0 ? 
                                (stats.getRegisteredCount() + stats.getCompletedCount()) * 100 / totalCount : 0);
                    } else {
                        vo.setRegisteredCount(0);
                        vo.setCompletedCount(0);
                        vo.setExitedCount(0);
                        vo.setParticipationRate(0);
                    }

                    // 设置点赞和收藏状态
                    if (memberUserId != null) {
                        // Interaction flags for the logged-in member.
                        vo.setLiked(taskInteractionService.hasLikedTask(task.getId(), memberUserId));
                        vo.setCollected(taskInteractionService.hasCollectedTask(task.getId(), memberUserId));
                    } else {
                        vo.setLiked(false);
                        vo.setCollected(false);
                    }

                    // 设置审核状态
                    vo.setReviewStatus(task.getReviewStatus());
                    // Task review labels show the publisher each task's audit state.
                    vo.setReviewStatusName(getTaskReviewStatusName(task.getReviewStatus()));

                    // 设置暂停状态（默认未暂停）
                    vo.setIsPaused(false);
                    // Pause fields are fixed to not paused.
                    vo.setPauseReason(null);

                    // 判断当前用户是否已报名（使用已查询的数据）
                    if (currentAccountId != null && finalParticipatedTaskIds.contains(task.getId())) {
                        // The set only says the task matched; the details come from a second
                        // lookup per row.
                        vo.setParticipated(true);

                        // 查询报名详情
                        TaskParticipationDO participation = taskParticipationMapper
                                .selectByTaskIdAndAccountId(task.getId(), currentAccountId);
                        // If that lookup finds nothing, participated stays true while the detail
                        // fields stay unset.
                        if (participation != null) {
                            vo.setParticipantStatus(participation.getParticipantStatus());
                            vo.setParticipantStatusName(getParticipantStatusName(participation.getParticipantStatus()));
                            vo.setParticipationId(participation.getId());
                            vo.setJoinTime(participation.getJoinTime());
                            vo.setTotalReward(participation.getTotalReward());

                            // 计算用户进度
                            int userProgress = calculateUserProgress(task.getId(), participation.getAccountId());
                            // Progress uses the account id stored on the participation row.
                            vo.setUserProgressPercent(userProgress);
                        }
                    } else {
                        // Not-participated rows get a zero reward and zero progress.
                        vo.setParticipated(false);
                        vo.setParticipantStatus(null);
                        vo.setParticipantStatusName(null);
                        vo.setParticipationId(null);
                        vo.setJoinTime(null);
                        vo.setTotalReward(BigDecimal.ZERO);
                        vo.setUserProgressPercent(0);
                    }

                    // Each row is returned.
                    return vo;
                })
                .collect(Collectors.toList());

        // Total of tasks matching the publisher's filters.
        return new PageResult<>(list, page.getTotal());
    }

    /**
     * Groups every stage of a task with the participants' stage records, counting submissions and
     * approvals per stage, and sorts each group's participants by submission time, newest first
     * and unsubmitted last.
     */
    @Override
    public List<AppStageParticipantGroupVO> getStageParticipants(Long taskId) {
        // 1. 校验任务存在
        TaskProjectDO task = taskProjectMapper.selectById(taskId);
        // A missing task fails before any stage lookup.
        if (task == null) {
            throw ServiceExceptionUtil.exception(TASK_NOT_EXISTS);
        }

        // 2. 查询该任务的所有阶段
        List<TaskStageDO> stages = taskStageMapper.selectByTaskId(taskId);
        // A task without stages yields an empty list.
        if (CollUtil.isEmpty(stages)) {
            // Returned before the participation queries.
            return Collections.emptyList();
        }

        // 3. 获取阶段ID列表
        List<Long> stageIds = stages.stream()
                .map(TaskStageDO::getId)
                .collect(Collectors.toList());

        // 4. 批量查询所有阶段参与记录
        List<TaskStageParticipationDO> stageParticipations = taskStageParticipationMapper.selectByStageIds(stageIds);
        // With no stage records anywhere, each stage still appears as an empty group with zero
        // counts.
        if (CollUtil.isEmpty(stageParticipations)) {
            // 如果没有参与记录，返回空阶段列表
            return stages.stream()
                    .map(this::buildEmptyStageGroup)
                    .collect(Collectors.toList());
        }

        // 5. 按阶段ID分组
        Map<Long, List<TaskStageParticipationDO>> participationsByStage = stageParticipations.stream()
                .collect(Collectors.groupingBy(TaskStageParticipationDO::getStageId));

        // 6. 批量查询账号信息
        Set<Long> accountIds = stageParticipations.stream()
                .map(TaskStageParticipationDO::getAccountId)
                .collect(Collectors.toSet());
        // Empty until accounts are loaded, so missing accounts resolve to null later.
        Map<Long, SocialAccountDO> accountMap = new HashMap<>();
        if (CollUtil.isNotEmpty(accountIds)) {
            // One batch query for every account that appears in any stage.
            List<SocialAccountDO> accounts = socialAccountMapper.selectBatchIds(accountIds);
            accountMap = accounts.stream()
                    .collect(Collectors.toMap(SocialAccountDO::getId, Function.identity(),
                            (key1, key2) -> key1));
        }

        // 7. 查询任务参与记录（用于获取加入时间）
        Map<Long, TaskParticipationDO> participationMap = taskParticipationMapper.selectByTaskId(taskId)
                .stream()
                .collect(Collectors.toMap(TaskParticipationDO::getAccountId,
                        Function.identity(),
                        (key1, key2) -> key1));

        // 8. 通过builder构建结果（按阶段顺序）
        final Map<Long, SocialAccountDO> finalAccountMap = accountMap;
        // Maps account id to task participation; only the join time is read from it.
        final Map<Long, TaskParticipationDO> finalParticipationMap = participationMap;
        // One group per stage, in stage order.
        List<AppStageParticipantGroupVO> groups = new ArrayList<>();
        for (TaskStageDO stage : stages) {
            // Stages with no records get an empty list and zero counts.
            List<TaskStageParticipationDO> stageParts = participationsByStage.getOrDefault(stage.getId(), Collections.emptyList());
            // Submitted means non-blank content or images, the same rule the app stage views use.
            int submittedCount = (int) stageParts.stream()
                    .filter(sp -> StrUtil.isNotBlank(sp.getSubmissionContent()) || StrUtil.isNotBlank(sp.getSubmissionImages()))
                    .count();
            // Approved counts records whose review status equals the APPROVED value of
            // ReviewStatusEnum.
            int approvedCount = (int) stageParts.stream()
                    .filter(sp -> sp.getReviewStatus() != null && sp.getReviewStatus() == ReviewStatusEnum.APPROVED.getValue())
                    .count();
            // Each record becomes a participant view with account and join-time data.
            List<AppStageParticipantVO> participants = stageParts.stream()
                    .map(p -> buildStageParticipantVO(p, finalAccountMap, finalParticipationMap))
                    .sorted((a, b) -> {
                        // Nulls go last and the rest newest first; times t1 < t2 plus one null
                        // give [t2, t1, null].
                        if (a.getSubmissionTime() == null && b.getSubmissionTime() == null) return 0;
                        if (a.getSubmissionTime() == null) return 1;
                        if (b.getSubmissionTime() == null) return -1;
                        return b.getSubmissionTime().compareTo(a.getSubmissionTime());
                    })
                    .collect(Collectors.toList());
            // totalCount in the group is the number of records in that stage.
            groups.add(buildStageGroupVO(stage, participants, submittedCount, approvedCount));
        }
        // Groups are returned in stage order.
        return groups;
    }

    /**
     * Admin paged list of a task's participants with status 1, newest join first, each with
     * account data and a stage progress percentage.
     */
    @Override
    public PageResult<TaskParticipantVO> getTaskParticipants(Long taskId, Integer pageNo, Integer pageSize) {
        // 1. 构建查询条件
        QueryWrapper<TaskParticipationDO> queryWrapper = new QueryWrapper<>();
        // Exited and completed participants are excluded by the status filter.
        queryWrapper.eq("task_id", taskId)
                .eq("participant_status", 1) // 仅查询已报名的参与者
                .orderByDesc("join_time");

        // 2. 执行分页查询
        Page<TaskParticipationDO> page = new Page<>(pageNo, pageSize);
        // Page numbers and sizes are passed straight to MyBatis-Plus.
        page = taskParticipationMapper.selectPage(page, queryWrapper);

        // An empty page returns at once with the total.
        if (CollUtil.isEmpty(page.getRecords())) {
            return new PageResult<>(Collections.emptyList(), page.getTotal());
        }

        // 3. 获取参与者账号 ID 列表
        Set<Long> accountIds = page.getRecords().stream()
                .map(TaskParticipationDO::getAccountId)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        // 4. 批量查询账号信息
        Map<Long, SocialAccountDO> accountMap = new HashMap<>();
        // One batch lookup for the page's accounts; duplicates keep the first row.
        if (CollUtil.isNotEmpty(accountIds)) {
            List<SocialAccountDO> accounts = socialAccountMapper.selectBatchIds(accountIds);
            accountMap = accounts.stream()
                    .collect(Collectors.toMap(SocialAccountDO::getId, Function.identity(),
                            (key1, key2) -> key1));
        }

        // 5. 获取任务阶段数以计算进度
        int totalStages = taskStageMapper.selectByTaskId(taskId).size();

        // 6. 转换为 VO
        final Map<Long, SocialAccountDO> finalAccountMap = accountMap;
        List<TaskParticipantVO> list = page.getRecords().stream()
                .map(participation -> {
                    // May be null when the account row is gone, leaving the account fields unset.
                    SocialAccountDO account = finalAccountMap.get(participation.getAccountId());

                    // Core participation fields come from the participation row.
                    TaskParticipantVO vo = new TaskParticipantVO();
                    vo.setId(participation.getId());
                    vo.setAccountId(participation.getAccountId());
                    vo.setJoinTime(participation.getJoinTime());
                    vo.setParticipantStatus(participation.getParticipantStatus());
                    // Participant labels: 1 registered, 2 exited, 3 completed.
                    vo.setParticipantStatusName(getParticipantStatusName(participation.getParticipantStatus()));
                    vo.setTotalReward(participation.getTotalReward());

                    // 计算参与进度
                    if (totalStages > 0) {
                        // One count query per participant; unlike calculateUserProgress, the
                        // result here is not capped at 100.
                        Integer completedStages = taskStageParticipationMapper
                                .selectCountByAccountIdAndTaskId(participation.getAccountId(), taskId);
                        // Integer percent: 2 stage records out of 3 stages give 200 / 3 = 66.
                        int progress = completedStages * 100 / totalStages;
                        vo.setStageProgress(progress);
                    } else {
                        // A task without stages reports 0 progress and skips the count query.
                        vo.setStageProgress(0);
                    }

                    // 填充账号信息
                    if (account != null) {
                        // Here the account name is shown as is, without the company-name
                        // preference of other views.
                        vo.setAccountName(account.getAccountName());
                        vo.setAccountAvatar(account.getAvatar());
                        vo.setAccountType(account.getAccountType());
                        vo.setVerifiedType(account.getVerifiedType());
                        vo.setCompanyName(account.getCompanyName());
                    }

                    // Each participant row is returned.
                    return vo;
                })
                .collect(Collectors.toList());

        // The total counts status-1 participants only.
        return new PageResult<>(list, page.getTotal());
    }

    /**
     * Admin view of one participant in one task: account data, participation fields and every
     * stage record, with progress taken from stage records whose stageStatus is 2.
     */
    @Override
    public TaskParticipantDetailVO getTaskParticipantStages(Long taskId, Long accountId) {
        // 1. 查询参与记录
        TaskParticipationDO participation = taskParticipationMapper.selectByTaskIdAndAccountId(taskId, accountId);
        // Fails when the account never joined the task.
        if (participation == null) {
            throw ServiceExceptionUtil.exception(PARTICIPATION_NOT_EXISTS);
        }

        // 2. 查询账号信息
        SocialAccountDO account = socialAccountService.getAccount(accountId);

        // 3. 查询阶段参与记录
        List<TaskStageParticipationDO> stageParticipations = taskStageParticipationMapper.selectByTaskIdAndAccountId(taskId, accountId);

        // 4. 查询任务下所有阶段
        List<TaskStageDO> stages = taskStageMapper.selectByTaskId(taskId);
        // Maps stage id to stage so each record can show its stage's name, number and type.
        Map<Long, TaskStageDO> stageMap = stages.stream()
                .collect(Collectors.toMap(TaskStageDO::getId, Function.identity()));

        // 5. 查询阶段参与者账号信息
        Set<Long> stagePartAccountIds = stageParticipations.stream()
                .map(TaskStageParticipationDO::getAccountId)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        // Account lookup for the stage records, which all belong to the same account here.
        Map<Long, SocialAccountDO> stageAccountMap = new HashMap<>();
        if (CollUtil.isNotEmpty(stagePartAccountIds)) {
            List<SocialAccountDO> accounts = socialAccountMapper.selectBatchIds(stagePartAccountIds);
            stageAccountMap = accounts.stream()
                    .collect(Collectors.toMap(SocialAccountDO::getId, Function.identity(),
                            (key1, key2) -> key1));
        }

        // 6. 转换阶段参与记录
        final Map<Long, SocialAccountDO> finalStageAccountMap = stageAccountMap;
        // Records are converted in the order the mapper returns them.
        List<TaskStageParticipationVO> stageParticipationVOs = convertToAdminStageParticipationVOList(
                stageParticipations, stageMap, finalStageAccountMap);

        // 7. 组装参与者信息
        TaskParticipantDetailVO vo = new TaskParticipantDetailVO();
        // The account id argument is echoed even when no account row is found.
        vo.setAccountId(accountId);
        // Missing accounts get a placeholder name and empty avatar and company name.
        vo.setAccountName(account != null ? account.getAccountName() : "未知用户");
        vo.setAccountAvatar(account != null ? account.getAvatar() : "");
        vo.setAccountType(account != null ? account.getAccountType() : null);
        vo.setVerifiedType(account != null ? account.getVerifiedType() : null);
        vo.setCompanyName(account != null ? account.getCompanyName() : "");

        // Join time, status and reward come from the task participation row.
        vo.setJoinTime(participation.getJoinTime());
        vo.setParticipantStatus(participation.getParticipantStatus());
        vo.setParticipantStatusName(getParticipantStatusName(participation.getParticipantStatus()));
        vo.setTotalReward(participation.getTotalReward());
        vo.setStageParticipations(stageParticipationVOs);

        // 计算参与进度
        if (!stages.isEmpty()) {
            // Counts records with stageStatus 2, the value auditStageSubmission writes.
            long completedStages = stageParticipations.stream()
                    .filter(sp -> sp.getStageStatus() == 2) // 已完成
                    .count();
            // 2 completed stages out of 4 gives 200 / 4 = 50.
            int progress = (int) (completedStages * 100 / stages.size());
            vo.setStageProgress(progress);
        } else {
            vo.setStageProgress(0);
        }

        // The assembled detail.
        return vo;
    }

    // ==================== 构建者模式 - 私有组装方法 ====================

    /**
     * 构建空阶段分组（无参与记录）
     */
    private AppStageParticipantGroupVO buildEmptyStageGroup(TaskStageDO stage) {
        // Same shape as buildStageGroupVO but with zero counts and no participants; times become
        // ISO strings via toString or null.
        return AppStageParticipantGroupVO.builder()
                .stageId(stage.getId())
                .stageNumber(stage.getStageNumber())
                .stageName(stage.getStageName())
                .stageType(stage.getStageType())
                .stageTypeName(getStageTypeLabel(stage.getStageType()))
                .stageStatus(stage.getStageStatus())
                .stageStatusName(getStageStatusLabel(stage.getStageStatus()))
                .startTime(stage.getStartTime() != null ? stage.getStartTime().toString() : null)
                .endTime(stage.getEndTime() != null ? stage.getEndTime().toString() : null)
                .totalCount(0)
                .submittedCount(0)
                .approvedCount(0)
                .participants(Collections.emptyList())
                .build();
    }

    /**
     * 构建阶段分组VO
     */
    private AppStageParticipantGroupVO buildStageGroupVO(TaskStageDO stage, List<AppStageParticipantVO> participants,
            int submittedCount, int approvedCount) {
        // totalCount is derived from the participant list, while the submitted and approved counts
        // are passed in.
        return AppStageParticipantGroupVO.builder()
                .stageId(stage.getId())
                .stageNumber(stage.getStageNumber())
                .stageName(stage.getStageName())
                .stageType(stage.getStageType())
                .stageTypeName(getStageTypeLabel(stage.getStageType()))
                .stageStatus(stage.getStageStatus())
                .stageStatusName(getStageStatusLabel(stage.getStageStatus()))
                .startTime(stage.getStartTime() != null ? stage.getStartTime().toString() : null)
                .endTime(stage.getEndTime() != null ? stage.getEndTime().toString() : null)
                .totalCount(participants.size())
                .submittedCount(submittedCount)
                .approvedCount(approvedCount)
                .participants(participants)
                .build();
    }

    /**
     * 构建单个阶段参与者VO
     */
    private AppStageParticipantVO buildStageParticipantVO(TaskStageParticipationDO p,
            Map<Long, SocialAccountDO> accountMap, Map<Long, TaskParticipationDO> participationMap) {
        // Either lookup may miss, and each field below falls back accordingly.
        SocialAccountDO account = accountMap.get(p.getAccountId());
        // Only used for the join time.
        TaskParticipationDO participation = participationMap.get(p.getAccountId());

        // Stays empty when the images column is blank or cannot be parsed.
        List<String> submissionImages = new ArrayList<>();
        if (StrUtil.isNotBlank(p.getSubmissionImages())) {
            try {
                // The images column holds a JSON string array; a parse failure is logged and the
                // list stays empty.
                submissionImages = JSON.parseArray(p.getSubmissionImages(), String.class);
            } catch (Exception e) {
                log.warn("解析提交图片失败：participationId={}", p.getId(), e);
            }
        }

        // Missing accounts show a placeholder name and empty avatar; a null reward amount becomes
        // "0".
        return AppStageParticipantVO.builder()
                // 用户信息
                .accountId(p.getAccountId())
                .accountName(account != null ? account.getAccountName() : "未知用户")
                .accountAvatar(account != null ? account.getAvatar() : "")
                .accountType(account != null ? account.getAccountType() : null)
                .verifiedType(account != null ? account.getVerifiedType() : null)
                .companyName(account != null ? account.getCompanyName() : null)
                // 阶段参与记录核心字段
                .participationId(p.getId())
                .stageStatus(p.getStageStatus())
                .stageStatusName(getStageParticipationStatusName(p.getStageStatus()))
                // 提交信息
                .submissionContent(p.getSubmissionContent())
                .submissionImages(submissionImages)
                .submissionUrl(p.getSubmissionUrl())
                .submissionTime(p.getSubmissionTime())
                .submissionCount(p.getSubmissionCount())
                // 评审信息
                .reviewStatus(p.getReviewStatus())
                .reviewStatusName(getReviewStatusName(p.getReviewStatus()))
                .reviewOpinion(p.getReviewOpinion())
                .reviewScore(p.getReviewScore())
                .reviewResult(p.getReviewResult())
                .reviewResultName(getReviewResultName(p.getReviewResult()))
                // 奖励信息
                .rewardAmount(p.getRewardAmount() != null ? p.getRewardAmount().toString() : "0")
                .rewardStatus(p.getRewardStatus())
                .rewardStatusName(getRewardStatusName(p.getRewardStatus()))
                // 暂停信息
                .isPaused(p.getIsPaused())
                .pauseReason(p.getPauseReason())
                // 任务参与信息（冗余展示）
                .joinTime(participation != null ? participation.getJoinTime() : null)
                .build();
    }

    // ==================== 评审方法 ====================

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void auditStageSubmission(StageAuditReqVO auditReqVO) {
        // 1. 查询阶段参与记录
        TaskStageParticipationDO stageParticipation =
                taskStageParticipationMapper.selectById(auditReqVO.getParticipationId());
        // Fails when the stage participation id is unknown.
        if (stageParticipation == null) {
            throw ServiceExceptionUtil.exception(STAGE_PARTICIPATION_NOT_EXISTS);
        }

        // 2. 更新评审结果
        stageParticipation.setReviewResult(auditReqVO.getReviewResult());
        // The request's result, score and remark overwrite the stored ones, so auditing again
        // replaces the previous review.
        stageParticipation.setReviewScore(auditReqVO.getReviewScore());
        stageParticipation.setReviewRemark(auditReqVO.getReviewRemark());
        // Review time is the server time of this call.
        stageParticipation.setReviewTime(LocalDateTime.now());

        // 3. 标记阶段为已完成
        stageParticipation.setStageStatus(2); // 已完成

        // The stage status is set to 2 whatever result was given; reviewStatus, which the app
        // views read, is not changed here.
        taskStageParticipationMapper.updateById(stageParticipation);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void distributeStageReward(Long stageParticipationId) {
        // 1. 查询阶段参与记录
        TaskStageParticipationDO stageParticipation =
                taskStageParticipationMapper.selectById(stageParticipationId);
        // Fails when the stage participation id is unknown.
        if (stageParticipation == null) {
            throw ServiceExceptionUtil.exception(STAGE_PARTICIPATION_NOT_EXISTS);
        }

        // 2. 校验奖励状态
        if (stageParticipation.getRewardStatus() != null &&
                stageParticipation.getRewardStatus() != 0) {
            // Only a null or 0 reward status may be distributed; distributing twice fails here
            // because the first call sets 1.
            throw ServiceExceptionUtil.exception(STAGE_REWARD_ALREADY_DISTRIBUTED);
        }

        // 3. 更新奖励状态
        stageParticipation.setRewardStatus(1); // 已发放
        // Reward time is the server time of this call.
        stageParticipation.setRewardTime(LocalDateTime.now());
        // The reward status is saved before the total is updated, both inside the same
        // transaction.
        taskStageParticipationMapper.updateById(stageParticipation);

        // 4. 更新任务参与记录的总收益
        if (stageParticipation.getParticipationId() != null) {
            // Prefers the participation id stored on the stage record.
            TaskParticipationDO participation =
                    taskParticipationMapper.selectById(stageParticipation.getParticipationId());
            // Nothing is added when the reward amount is null or the participation row is missing.
            if (participation != null && stageParticipation.getRewardAmount() != null) {
                BigDecimal currentReward = participation.getTotalReward() != null ?
                        participation.getTotalReward() : BigDecimal.ZERO;
                // Adds onto the current total, a null total counting as zero: 10.00 plus 5.50
                // gives 15.50.
                participation.setTotalReward(currentReward.add(stageParticipation.getRewardAmount()));
                taskParticipationMapper.updateById(participation);
            }
        } else {
            // 如果没有直接关联，通过taskId和accountId查询
            TaskParticipationDO participation =
                    taskParticipationMapper.selectByTaskIdAndAccountId(
                            stageParticipation.getTaskId(), stageParticipation.getAccountId());
            // Fallback lookup by task and account when the stage record has no participation id.
            if (participation != null && stageParticipation.getRewardAmount() != null) {
                BigDecimal currentReward = participation.getTotalReward() != null ?
                        participation.getTotalReward() : BigDecimal.ZERO;
                // Same addition as the branch above.
                participation.setTotalReward(currentReward.add(stageParticipation.getRewardAmount()));
                taskParticipationMapper.updateById(participation);
            }
        }
    }

    // ==================== 私有方法 ====================

    /**
     * 保存任务-话题关联
     */
    private void saveTaskTopicRelations(Long taskId, List<Long> topicIds, Long mainTopicId) {
        // Nothing is written for an empty list.
        if (CollUtil.isEmpty(topicIds)) {
            return;
        }

        // 去重话题ID
        List<Long> distinctTopicIds = topicIds.stream().distinct().collect(Collectors.toList());

        // Relations are collected first and written in one batch.
        List<TaskTopicRelationDO> relations = new ArrayList<>();
        for (Long topicId : distinctTopicIds) {
            // Each topic is looked up again, so a topic removed since the caller resolved it is
            // skipped.
            SuperTopicDO topic = superTopicMapper.selectById(topicId);
            if (topic == null) {
                continue;
            }

            TaskTopicRelationDO relation = new TaskTopicRelationDO();
            relation.setTaskId(taskId);
            relation.setTopicId(topicId);
            relation.setTopicName(topic.getTopicName());
            // Flags the row whose id equals the requested main topic id; a null main id flags
            // none.
            relation.setIsMainTopic(topicId.equals(mainTopicId));
            relation.setStatus(1);
            relation.setTenantId(1L);

            relations.add(relation);
        }

        if (CollUtil.isNotEmpty(relations)) {
            // One batch insert, run only when at least one topic was found.
            taskTopicRelationMapper.insertBatch(relations);
        }
    }

    /**
     * 保存任务资源关联
     */
    private void saveTaskResources(Long taskId, Long accountId, List<String> imageUrls, List<String> videoUrls) {
        // 先删除任务下所有旧的资源关联，确保重新创建时不会叠加
        taskResourceMapper.deleteByTaskId(taskId);

        // Built in memory and inserted after both loops.
        List<TaskResourceDO> resources = new ArrayList<>();
        // One counter across images then videos: two images and one video get sorts 0, 1 and 2.
        int sort = 0;

        // 保存图片资源
        if (CollUtil.isNotEmpty(imageUrls)) {
            for (String url : imageUrls) {
                if (StrUtil.isBlank(url)) {
                    continue;
                }
                TaskResourceDO resource = new TaskResourceDO();
                resource.setTaskId(taskId);
                resource.setAccountId(accountId);
                resource.setResourceType(TaskResourceDO.TYPE_IMAGE); // 图片
                resource.setUrl(url);
                resource.setSort(sort++);
                // Only the image with sort 0 becomes the cover; blank URLs are skipped without
                // taking a number, so the next image takes 0.
                resource.setIsCover(resource.getSort() == 0); // 第一张作为封面
                resource.setStatus(TaskResourceDO.STATUS_NORMAL);
                resource.setTenantId(1L);
                resources.add(resource);
            }
        }

        // 保存视频资源
        if (CollUtil.isNotEmpty(videoUrls)) {
            for (String url : videoUrls) {
                if (StrUtil.isBlank(url)) {
                    continue;
                }
                TaskResourceDO resource = new TaskResourceDO();
                resource.setTaskId(taskId);
                resource.setAccountId(accountId);
                resource.setResourceType(TaskResourceDO.TYPE_VIDEO); // 视频
                resource.setUrl(url);
                resource.setSort(sort++);
                // Videos never become the cover.
                resource.setIsCover(false); // 视频不作为封面
                resource.setStatus(TaskResourceDO.STATUS_NORMAL);
                resource.setTenantId(1L);
                resources.add(resource);
            }
        }

        // Rows are inserted one by one.
        if (CollUtil.isNotEmpty(resources)) {
            for (TaskResourceDO resource : resources) {
                taskResourceMapper.insert(resource);
            }
        }
    }

    /**
     * 更新任务资源关联
     */
    private void updateTaskResources(Long taskId, Long accountId, List<String> imageUrls,
                                     List<String> videoUrls, List<Long> deleteResourceIds) {
        // 1. 删除指定的资源（逻辑删除）
        if (CollUtil.isNotEmpty(deleteResourceIds)) {
            // Ids are checked one by one; unknown ids are ignored.
            for (Long resourceId : deleteResourceIds) {
                TaskResourceDO resource = taskResourceMapper.selectById(resourceId);
                // Resources of another task are ignored, so one task's edit cannot change another
                // task's media.
                if (resource != null && resource.getTaskId().equals(taskId)) {
                    // A logical delete: the row stays with status deleted.
                    resource.setStatus(TaskResourceDO.STATUS_DELETED);
                    taskResourceMapper.updateById(resource);
                }
            }
        }

        // 2. 获取现有资源
        List<TaskResourceDO> existingResources = taskResourceMapper.selectByTaskId(taskId);
        // URLs among the rows returned here are skipped below, so sending the same list again adds
        // nothing.
        Set<String> existingUrls = existingResources.stream()
                .map(TaskResourceDO::getUrl)
                .collect(Collectors.toSet());

        // 3. 添加新的资源
        List<TaskResourceDO> newResources = new ArrayList<>();
        // Next sort after the highest: max 4 gives 5, and no rows gives -1 + 1 = 0.
        int sort = existingResources.stream().mapToInt(TaskResourceDO::getSort).max().orElse(-1) + 1;

        // 添加新图片
        if (CollUtil.isNotEmpty(imageUrls)) {
            for (String url : imageUrls) {
                // Blank and already-present URLs are skipped.
                if (StrUtil.isBlank(url) || existingUrls.contains(url)) {
                    continue; // 跳过空URL或已存在的资源
                }
                TaskResourceDO resource = new TaskResourceDO();
                resource.setTaskId(taskId);
                resource.setAccountId(accountId);
                resource.setResourceType(TaskResourceDO.TYPE_IMAGE);
                resource.setUrl(url);
                resource.setSort(sort++);
                // New images are not made cover here; the cover check at the end handles it.
                resource.setIsCover(false);
                resource.setStatus(TaskResourceDO.STATUS_NORMAL);
                resource.setTenantId(1L);
                newResources.add(resource);
            }
        }

        // 添加新视频
        if (CollUtil.isNotEmpty(videoUrls)) {
            for (String url : videoUrls) {
                if (StrUtil.isBlank(url) || existingUrls.contains(url)) {
                    continue; // 跳过空URL或已存在的资源
                }
                TaskResourceDO resource = new TaskResourceDO();
                resource.setTaskId(taskId);
                resource.setAccountId(accountId);
                resource.setResourceType(TaskResourceDO.TYPE_VIDEO);
                resource.setUrl(url);
                resource.setSort(sort++);
                resource.setIsCover(false);
                resource.setStatus(TaskResourceDO.STATUS_NORMAL);
                resource.setTenantId(1L);
                newResources.add(resource);
            }
        }

        // 逐条插入新资源
        if (CollUtil.isNotEmpty(newResources)) {
            // New rows are inserted one by one.
            for (TaskResourceDO resource : newResources) {
                taskResourceMapper.insert(resource);
            }
        }

        // 4. 如果没有封面图，将第一张图片设为封面
        List<TaskResourceDO> allResources = taskResourceMapper.selectByTaskId(taskId);
        // Only normal-status rows count as holding the cover.
        boolean hasCover = allResources.stream()
                .filter(r -> r.getStatus() == TaskResourceDO.STATUS_NORMAL)
                .anyMatch(r -> Boolean.TRUE.equals(r.getIsCover()));

        // When none does, the first normal image in returned order becomes the cover.
        if (!hasCover) {
            allResources.stream()
                    .filter(r -> r.getResourceType() == TaskResourceDO.TYPE_IMAGE
                            && r.getStatus() == TaskResourceDO.STATUS_NORMAL)
                    .findFirst()
                    .ifPresent(firstImage -> {
                        // Updates just that one row.
                        firstImage.setIsCover(true);
                        taskResourceMapper.updateById(firstImage);
                    });
        }
    }

    /**
     * 批量获取账号信息
     */
    private Map<Long, SocialAccountDO> getAccountMap(List<Long> taskIds) {
        // Returns an empty map for no ids.
        if (CollUtil.isEmpty(taskIds)) {
            return new HashMap<>();
        }
        Set<Long> accountIds = new HashSet<>();
        // Reloads the projects to collect their account ids.
        List<TaskProjectDO> tasks = taskProjectMapper.selectBatchIds(taskIds);
        for (TaskProjectDO task : tasks) {
            if (task.getAccountId() != null) {
                accountIds.add(task.getAccountId());
            }
        }
        // Tasks without accounts yield an empty map.
        if (CollUtil.isEmpty(accountIds)) {
            return new HashMap<>();
        }
        // One batch query; duplicates keep the first row.
        List<SocialAccountDO> accounts = socialAccountMapper.selectBatchIds(accountIds);
        return accounts.stream()
                .collect(Collectors.toMap(SocialAccountDO::getId, Function.identity(),
                        (key1, key2) -> key1));
    }

    /**
     * 批量获取资源信息
     */
    private Map<Long, List<TaskResourceDO>> getResourceMap(List<Long> taskIds) {
        // Tasks without resources get no key, so callers receive null for them.
        Map<Long, List<TaskResourceDO>> resourceMap = new HashMap<>();
        if (CollUtil.isEmpty(taskIds)) {
            return resourceMap;
        }
        // One query per task.
        for (Long taskId : taskIds) {
            List<TaskResourceDO> resources = taskResourceMapper.selectByTaskId(taskId);
            if (CollUtil.isNotEmpty(resources)) {
                resourceMap.put(taskId, resources);
            }
        }
        return resourceMap;
    }

    /**
     * 批量获取阶段信息
     */
    private Map<Long, List<TaskStageDO>> getStageMap(List<Long> taskIds) {
        // Tasks without stages get no key.
        Map<Long, List<TaskStageDO>> stageMap = new HashMap<>();
        if (CollUtil.isEmpty(taskIds)) {
            return stageMap;
        }
        // One query per task.
        for (Long taskId : taskIds) {
            List<TaskStageDO> stages = taskStageMapper.selectByTaskId(taskId);
            if (CollUtil.isNotEmpty(stages)) {
                stageMap.put(taskId, stages);
            }
        }
        return stageMap;
    }

    /**
     * 获取当前进行中的阶段映射
     */
    private Map<Long, TaskStageDO> getCurrentStageMap(Map<Long, List<TaskStageDO>> stageMap) {
        // Tasks with no running stage get no key.
        Map<Long, TaskStageDO> currentStageMap = new HashMap<>();
        if (CollUtil.isEmpty(stageMap)) {
            return currentStageMap;
        }
        for (Map.Entry<Long, List<TaskStageDO>> entry : stageMap.entrySet()) {
            // The first stage with status 1, in mapper order, is taken as the current one.
            entry.getValue().stream()
                    .filter(s -> s.getStageStatus() == 1)
                    .findFirst()
                    .ifPresent(stage -> currentStageMap.put(entry.getKey(), stage));
        }
        return currentStageMap;
    }

    /**
     * 获取当前用户的账号 ID
     */
    private Long getCurrentAccountId(Long memberUserId) {
        // Guests have no account.
        if (memberUserId == null) {
            return null;
        }
        // A member without a default account also yields null.
        SocialAccountDO account = socialAccountService.getDefaultAccount(memberUserId);
        return account != null ? account.getId() : null;
    }

    /**
     * 获取用户报名记录映射（已报名/已完成）
     */
    private Map<Long, TaskParticipationDO> getParticipationMap(Long accountId) {
        // Empty for guests.
        Map<Long, TaskParticipationDO> participationMap = new HashMap<>();
        if (accountId == null) {
            return participationMap;
        }
        // Loads every participation row of the account, not only the current page.
        List<TaskParticipationDO> participations = taskParticipationMapper.selectByAccountId(accountId);
        for (TaskParticipationDO participation : participations) {
            // Only registered (1) and completed (3) records are kept; exited ones are left out.
            if (participation.getParticipantStatus() == 1 || participation.getParticipantStatus() == 3) {
                participationMap.put(participation.getTaskId(), participation);
            }
        }
        return participationMap;
    }

    /**
     * 获取用户阶段参与记录映射（批量）
     */
    private Map<Long, TaskStageParticipationDO> getUserStageParticipationMap(Long accountId, List<Long> taskIds) {
        // Empty when either the account or the task list is missing.
        Map<Long, TaskStageParticipationDO> stageParticipationMap = new HashMap<>();
        if (accountId == null || CollUtil.isEmpty(taskIds)) {
            return stageParticipationMap;
        }
        // One query per task.
        for (Long taskId : taskIds) {
            List<TaskStageParticipationDO> stageParticipations = taskStageParticipationMapper
                    .selectByTaskIdAndAccountId(taskId, accountId);
            for (TaskStageParticipationDO sp : stageParticipations) {
                // Keyed by stage id; if the account has two records for the same stage, the later
                // one wins.
                stageParticipationMap.put(sp.getStageId(), sp);
            }
        }
        return stageParticipationMap;
    }

    /**
     * 填充资源信息
     */
    private void fillResources(AppTaskProjectVO vo, List<TaskResourceDO> resources) {
        // Splits the converted list into images and videos.
        if (CollUtil.isNotEmpty(resources)) {
            List<TaskResourceVO> resourceVOs = resources.stream()
                    .map(this::convertToTaskResourceVO)
                    .collect(Collectors.toList());
            vo.setResources(resourceVOs);
            vo.setImages(resourceVOs.stream()
                    .filter(r -> r.getResourceType() == TaskResourceDO.TYPE_IMAGE)
                    .collect(Collectors.toList()));
            vo.setVideos(resourceVOs.stream()
                    .filter(r -> r.getResourceType() == TaskResourceDO.TYPE_VIDEO)
                    .collect(Collectors.toList()));

            // The cover falls back to the first image URL only when the project has no cover of
            // its own.
            if (StrUtil.isBlank(vo.getCoverImage()) && CollUtil.isNotEmpty(vo.getImages())) {
                vo.setCoverImage(vo.getImages().get(0).getUrl());
            }
        } else {
            // Empty lists rather than null when there are no resources.
            vo.setResources(Collections.emptyList());
            vo.setImages(Collections.emptyList());
            vo.setVideos(Collections.emptyList());
        }
    }

    /**
     * 填充阶段信息与当前进行中阶段名称
     */
    private void fillStageInfo(AppTaskProjectVO vo, List<TaskStageDO> stages, TaskStageDO currentStage,
            Map<Long, TaskStageParticipationDO> userStageParticipationMap) {
        // The user map may be empty, which leaves every stage unsubmitted.
        if (CollUtil.isNotEmpty(stages)) {
            List<AppTaskStageVO> stageVOs = stages.stream()
                    .map(stage -> {
                        // Each stage is labelled before the user data is applied.
                        AppTaskStageVO stageVO = convertToAppStageVO(stage);
                    // Looked up by stage id in the shared map.
                    TaskStageParticipationDO stageParticipation = userStageParticipationMap.get(stage.getId());
                    if (stageParticipation != null) {
                        // 用户已提交（有提交内容或提交图片）
                        boolean isSubmitted = StrUtil.isNotBlank(stageParticipation.getSubmissionContent())
                                || StrUtil.isNotBlank(stageParticipation.getSubmissionImages());
                        stageVO.setSubmitted(isSubmitted);
                        stageVO.setSubmissionContent(stageParticipation.getSubmissionContent());
                        stageVO.setReviewStatus(stageParticipation.getReviewStatus());
                        stageVO.setReviewStatusName(getReviewStatusName(stageParticipation.getReviewStatus()));
                        stageVO.setReviewOpinion(stageParticipation.getReviewOpinion());
                        stageVO.setReviewTime(stageParticipation.getReviewTime());
                        // Resubmission is allowed only for review status 3.
                        stageVO.setCanResubmit(stageParticipation.getReviewStatus() != null
                                && stageParticipation.getReviewStatus().intValue() == 3);
                    } else {
                        stageVO.setSubmitted(false);
                        stageVO.setCanResubmit(false);
                    }
                    return stageVO;
                    })
                    .collect(Collectors.toList());
            // Stages keep mapper order.
            vo.setStages(stageVOs);
            // The stage total counts every stage.
            vo.setStageTotal(stages.size());

            // A running stage gives its own name.
            if (currentStage != null) {
                vo.setCurrentStageName(currentStage.getStageName());
            } else {
                // With no running stage, the label depends on whether every stage has status 2.
                boolean allCompleted = stages.stream()
                        .allMatch(s -> s.getStageStatus() == 2);
                // For example, stage statuses [2, 2] give the all-done label and [2, 0] the
                // not-started label.
                vo.setCurrentStageName(allCompleted ? "全部完成" : "未开始");
            }
        } else {
            // No stages gives an empty list, a total of 0 and its own label.
            vo.setStages(Collections.emptyList());
            vo.setStageTotal(0);
            vo.setCurrentStageName("暂无阶段");
        }
    }

    /**
     * 填充点赞/收藏状态
     */
    private void fillInteractionStatus(AppTaskProjectVO vo, Long taskId, Long memberUserId) {
        // Guests get false for both flags.
        if (memberUserId != null) {
            vo.setLiked(taskInteractionService.hasLikedTask(taskId, memberUserId));
            vo.setCollected(taskInteractionService.hasCollectedTask(taskId, memberUserId));
        } else {
            vo.setLiked(false);
            vo.setCollected(false);
        }
    }

    /**
     * 填充报名状态、参与率、进度等信息
     */
    private void fillParticipationStatus(AppTaskProjectVO vo, Long taskId,
            Map<Long, TaskParticipationDO> participationMap, Map<Long, TaskParticipationStats> statsMap) {
        // The stats map normally holds every task id of the page.
        TaskParticipationStats stats = statsMap.get(taskId);
        if (stats != null) {
            vo.setRegisteredCount(stats.getRegisteredCount());
            vo.setCompletedCount(stats.getCompletedCount());
            vo.setExitedCount(stats.getExitedCount());
            // Rate = (registered + completed) * 100 / total; 2, 2 and 4 give 400 / 8 = 50.
            int totalCount = stats.getRegisteredCount() + stats.getCompletedCount() + stats.getExitedCount();
            vo.setParticipationRate(totalCount > 0
                    ? (stats.getRegisteredCount() + stats.getCompletedCount()) * 100 / totalCount
                    : 0);
            // Note counts are set only by this method.
            vo.setNotePublishedCount(stats.getNotePublishedCount());
            vo.setNoteTotalCount(stats.getNoteTotalCount());
        } else {
            vo.setRegisteredCount(0);
            vo.setCompletedCount(0);
            vo.setExitedCount(0);
            vo.setParticipationRate(0);
            vo.setNotePublishedCount(0);
            vo.setNoteTotalCount(0);
        }

        // The map content decides what counts as participated: registered and completed only on
        // the square, but any status on my-tasks.
        TaskParticipationDO participation = participationMap.get(taskId);
        if (participation != null) {
            vo.setParticipated(true);
            vo.setParticipantStatus(participation.getParticipantStatus());
            vo.setParticipantStatusName(getParticipantStatusName(participation.getParticipantStatus()));
            vo.setParticipationId(participation.getId());
            vo.setJoinTime(participation.getJoinTime());
            vo.setTotalReward(participation.getTotalReward());
            // Progress uses the participation's own account id.
            int userProgress = calculateUserProgress(taskId, participation.getAccountId());
            vo.setUserProgressPercent(userProgress);
        } else {
            vo.setParticipated(false);
            vo.setParticipantStatus(null);
            vo.setParticipantStatusName(null);
            vo.setParticipationId(null);
            vo.setJoinTime(null);
            vo.setTotalReward(BigDecimal.ZERO);
            vo.setUserProgressPercent(0);
        }
    }

    /**
     * 填充审核与暂停状态
     */
    private void fillReviewStatus(AppTaskProjectVO vo, TaskProjectDO task) {
        // The review label uses the task review codes.
        vo.setReviewStatus(task.getReviewStatus());
        vo.setReviewStatusName(getTaskReviewStatusName(task.getReviewStatus()));
        // 默认未暂停
        vo.setIsPaused(false);
        // Pause fields always show not paused.
        vo.setPauseReason(null);
    }

    /**
     * 计算用户任务进度（百分比）
     * 根据用户参与的阶段数与任务总阶段数计算
     *
     * @param taskId 任务ID
     * @param accountId 账号ID
     * @return 进度百分比（0-100）
     */
    private Integer calculateUserProgress(Long taskId, Long accountId) {
        // Any failure is logged and yields 0 instead of failing the page.
        try {
            // 1. 查询任务的总阶段数
            List<TaskStageDO> allStages = taskStageMapper.selectByTaskId(taskId);
            // A task without stages has progress 0.
            if (allStages == null || allStages.isEmpty()) {
                return 0; // 无阶段时返回0
            }
            int totalStages = allStages.size();

            // 2. 查询用户在该任务下已参与的阶段数
            Integer participatedStages = taskStageParticipationMapper
                    .selectCountByAccountIdAndTaskId(accountId, taskId);

            // No stage records gives 0; otherwise the percent is records * 100 / stages, capped at
            // 100, so 3 records over 2 stages gives 150, shown as 100.
            if (participatedStages == null || participatedStages == 0) {
                return 0; // 未参与任何阶段
            }

            // 3. 计算进度百分比
            int progress = (participatedStages * 100) / totalStages;

            // 上限为100
            return Math.min(progress, 100);
        } catch (Exception e) {
            // Logs with task and account ids before returning 0.
            log.warn("计算用户任务进度失败：taskId={}, accountId={}", taskId, accountId, e);
            return 0; // 出错时返回0
        }
    }

    /**
     * 批量获取任务参与者统计信息
     */
    private Map<Long, TaskParticipationStats> getTaskParticipationStats(List<Long> taskIds) {
        // No ids gives an empty map.
        if (CollUtil.isEmpty(taskIds)) {
            return new HashMap<>();
        }

        // Every requested id gets a zeroed entry first, so callers always find stats for their
        // page rows.
        Map<Long, TaskParticipationStats> statsMap = new HashMap<>();
        
        // 初始化每个任务的统计
        for (Long taskId : taskIds) {
            // Counters start at zero.
            TaskParticipationStats stats = new TaskParticipationStats();
            stats.setTaskId(taskId);
            stats.setRegisteredCount(0);
            stats.setCompletedCount(0);
            stats.setExitedCount(0);
            stats.setNotePublishedCount(0);
            stats.setNoteTotalCount(0);
            statsMap.put(taskId, stats);
        }
        
        // 批量查询参与记录
        QueryWrapper<TaskParticipationDO> queryWrapper = new QueryWrapper<>();
        // One query for all participation rows of the page's tasks.
        queryWrapper.in("task_id", taskIds);
        // Loaded in full and counted in memory.
        List<TaskParticipationDO> participations = taskParticipationMapper.selectList(queryWrapper);

        // 统计参与记录
        for (TaskParticipationDO p : participations) {
            // Rows for tasks outside the map are ignored.
            TaskParticipationStats stats = statsMap.get(p.getTaskId());
            if (stats != null) {
                // Status 1, 2 and 3 feed registered, exited and completed; other codes are not
                // counted.
                if (p.getParticipantStatus() == 1) { // 已报名
                    stats.setRegisteredCount(stats.getRegisteredCount() + 1);
                } else if (p.getParticipantStatus() == 2) { // 已退出
                    stats.setExitedCount(stats.getExitedCount() + 1);
                } else if (p.getParticipantStatus() == 3) { // 已完成
                    stats.setCompletedCount(stats.getCompletedCount() + 1);
                }
            }
        }

        // 批量统计笔记发布
        QueryWrapper<ContentNoteDO> noteQueryWrapper = new QueryWrapper<>();
        // Only published notes of these tasks are counted.
        noteQueryWrapper.in("related_task_id", taskIds)
                .eq("status", ContentNoteDO.STATUS_PUBLISHED)
                .isNotNull("related_task_id");
        // One query for all notes.
        List<ContentNoteDO> allRelatedNotes = contentNoteMapper.selectList(noteQueryWrapper);

        // 按任务ID分组统计
        if (CollUtil.isNotEmpty(allRelatedNotes)) {
            // Grouped per task.
            Map<Long, List<ContentNoteDO>> notesByTask = allRelatedNotes.stream()
                    .collect(Collectors.groupingBy(ContentNoteDO::getRelatedTaskId));

            for (Map.Entry<Long, List<ContentNoteDO>> entry : notesByTask.entrySet()) {
                Long taskId = entry.getKey();
                List<ContentNoteDO> notes = entry.getValue();
                TaskParticipationStats stats = statsMap.get(taskId);
                if (stats != null) {
                    // The total counts every published note of the task.
                    stats.setNoteTotalCount(notes.size());
                    // 统计已发布的账号数（去重）
                    Set<Long> publishedAccountIds = notes.stream()
                            .filter(n -> n.getAccountId() != null)
                            .map(ContentNoteDO::getAccountId)
                            .collect(Collectors.toSet());
                    // The published count is the number of distinct accounts: notes from accounts
                    // [1, 1, 2] give 2.
                    stats.setNotePublishedCount(publishedAccountIds.size());
                }
            }
        }

        // One entry per requested id.
        return statsMap;
    }

    /**
     * 内部类：任务参与统计信息
     */
    @Data
    @Accessors(chain = true)
    private static class TaskParticipationStats {
        /**
         * The task these counters belong to; the map key repeats it.
         */
        private Long taskId;
        private Integer registeredCount; // 已报名数
        private Integer completedCount; // 已完成数
        private Integer exitedCount; // 已退出数
        private Integer notePublishedCount; // 发布笔记的账号数
        private Integer noteTotalCount; // 笔记总数
    }

    /**
     * 转换为任务项目 VO
     */
    private AppTaskProjectVO convertToAppVO(TaskProjectDO task, SocialAccountDO account) {
        // Builds the app list row from the project.
        AppTaskProjectVO vo = new AppTaskProjectVO();
        // Copies same-named fields before the computed ones.
        BeanUtil.copyProperties(task, vo);

        // 若摘要为空，使用描述前100字
        if (StrUtil.isBlank(task.getSummary()) && StrUtil.isNotBlank(task.getDescription())) {
            // Summary fallback from the description's first 100 plain-text characters.
            vo.setSummary(StrUtil.sub(HtmlUtil.cleanHtmlTag(task.getDescription()), 0, 100));
        }

        // 设置互动统计
        vo.setLikesCount(task.getLikesCount() != null ? task.getLikesCount().intValue() : 0);
        // Null counters become 0.
        vo.setCommentsCount(task.getCommentsCount() != null ? task.getCommentsCount().intValue() : 0);
        vo.setCollectsCount(task.getCollectCount() != null ? task.getCollectCount().intValue() : 0);

        // 设置项目类型名称
        if (task.getProjectType() != null) {
            // Project type 1 gets the first label, and any other non-null value the second.
            String typeName = task.getProjectType() == 1 ? "创街区" : "创技场";
            vo.setProjectTypeName(typeName);
        }

        // 设置任务状态名称（用于显示）
        if (task.getOverallStatus() != null) {
            String overallStatusName;
            // Codes 0 to 3 get labels here; 4 falls to the unknown label, whereas
            // getOverallStatusName labels it.
            switch (task.getOverallStatus()) {
                case 0:
                    overallStatusName = "未开始";
                    break;
                case 1:
                    overallStatusName = "进行中";
                    break;
                case 2:
                    overallStatusName = "已完成";
                    break;
                case 3:
                    overallStatusName = "已取消";
                    break;
                default:
                    overallStatusName = "未知";
            }
            vo.setOverallStatusName(overallStatusName);
        }

        // 设置账号信息
        if (account != null) {
            // Enterprise accounts prefer the company name.
            if (account.getAccountType() == SocialAccountDO.TYPE_ENTERPRISE) {
                // 企业账号：显示企业名称
                vo.setAccountName(StrUtil.isNotBlank(account.getCompanyName())
                        ? account.getCompanyName()
                        : account.getAccountName());
                vo.setCompanyName(account.getCompanyName());
            } else {
                // 普通账号：显示账号名称
                vo.setAccountName(account.getAccountName());
            }
            // Avatar and type are set for any account found.
            vo.setAccountAvatar(account.getAvatar());
            vo.setAccountType(account.getAccountType());
            vo.setVerifiedType(account.getVerifiedType());
        }

        return vo;
    }

    /**
     * 转换为阶段视图 VO
     */
    private AppTaskStageVO convertToAppStageVO(TaskStageDO stage) {
        // Copies stage fields and adds type and status labels.
        AppTaskStageVO vo = new AppTaskStageVO();
        BeanUtil.copyProperties(stage, vo);

        // 设置阶段类型和状态名称
        vo.setStageTypeName(getStageTypeLabel(stage.getStageType()));
        vo.setStageStatusName(getStageStatusLabel(stage.getStageStatus()));

        return vo;
    }

    /**
     * 转换为管理端阶段视图 VO
     */
    private TaskStageVO convertToTaskStageVO(TaskStageDO stage) {
        // Same as the app stage view plus a submission type label.
        TaskStageVO vo = new TaskStageVO();
        BeanUtil.copyProperties(stage, vo);

        // 设置阶段类型和状态名称
        vo.setStageTypeName(getStageTypeLabel(stage.getStageType()));
        vo.setStageStatusName(getStageStatusLabel(stage.getStageStatus()));

        // 如果有提交类型，设置提交类型名称
        if (stage.getSubmissionType() != null) {
            // The label is set only when a submission type exists.
            vo.setSubmissionTypeName(getSubmissionTypeLabel(stage.getSubmissionType()));
        }

        return vo;
    }

    /**
     * 转换为任务资源 VO
     */
    private TaskResourceVO convertToTaskResourceVO(TaskResourceDO resource) {
        // Copies resource fields before adding labels.
        TaskResourceVO vo = new TaskResourceVO();
        BeanUtil.copyProperties(resource, vo);

        // 设置资源类型名称
        String typeName;
        // Codes 1, 2 and 3 get type labels; others get the unknown label.
        switch (resource.getResourceType()) {
            case 1: typeName = "图片"; break;
            case 2: typeName = "视频"; break;
            case 3: typeName = "音频"; break;
            default: typeName = "未知";
        }
        // Size and duration are formatted below.
        vo.setResourceTypeName(typeName);

        // 格式化文件大小
        vo.setSizeFormatted(formatSize(resource.getSize()));

        // 格式化时长（视频/音频）
        vo.setDurationFormatted(formatDuration(resource.getDuration()));

        return vo;
    }

    /**
     * 转换为管理端任务项目 VO
     */
    private TaskProjectVO convertToAdminVO(TaskProjectDO task, SocialAccountDO account) {
        // Admin row with labels and account info, without statistics.
        TaskProjectVO vo = new TaskProjectVO();
        BeanUtil.copyProperties(task, vo);

        // 若摘要为空，使用描述前100字
        if (StrUtil.isBlank(vo.getSummary()) && StrUtil.isNotBlank(task.getDescription())) {
            // Summary fallback when the copied summary is blank.
            vo.setSummary(StrUtil.sub(HtmlUtil.cleanHtmlTag(task.getDescription()), 0, 100));
        }

        // 设置项目类型名称
        if (task.getProjectType() != null) {
            // Type 1 first label, other values the second.
            String typeName = task.getProjectType() == 1 ? "创街区" : "创技场";
            vo.setProjectTypeName(typeName);
        }

        // 设置任务状态名称
        if (task.getOverallStatus() != null) {
            // Uses the shared overall-status labels, which include code 4.
            vo.setOverallStatusName(getOverallStatusName(task.getOverallStatus()));
        }

        // 设置账号信息
        if (account != null) {
            // Enterprise accounts prefer the company name.
            if (account.getAccountType() == SocialAccountDO.TYPE_ENTERPRISE) {
                // 企业账号：显示企业名称
                vo.setAccountName(StrUtil.isNotBlank(account.getCompanyName())
                        ? account.getCompanyName()
                        : account.getAccountName());
                vo.setCompanyName(account.getCompanyName());
            } else {
                // 普通账号：显示账号名称
                vo.setAccountName(account.getAccountName());
            }
            vo.setAccountAvatar(account.getAvatar());
            vo.setAccountType(account.getAccountType());
            vo.setVerifiedType(account.getVerifiedType());
        } else {
            // A missing account shows a placeholder name and an empty avatar.
            vo.setAccountName("用户已注销");
            vo.setAccountAvatar("");
        }

        // 注意：参与者统计信息由调用方手动设置

        return vo;
    }

    /**
     * 转换为管理端任务项目 VO（简化版）
     */
    private TaskProjectVO convertToVO(TaskProjectDO task) {
        // Basic admin row without account data.
        TaskProjectVO vo = new TaskProjectVO();
        BeanUtil.copyProperties(task, vo);

        // 若摘要为空，使用描述前100字
        if (StrUtil.isBlank(vo.getSummary()) && StrUtil.isNotBlank(task.getDescription())) {
            vo.setSummary(StrUtil.sub(HtmlUtil.cleanHtmlTag(task.getDescription()), 0, 100));
        }

        // 设置项目类型名称
        if (task.getProjectType() != null) {
            String typeName = task.getProjectType() == 1 ? "创街区" : "创技场";
            vo.setProjectTypeName(typeName);
        }

        // 设置任务状态名称
        if (task.getOverallStatus() != null) {
            vo.setOverallStatusName(getOverallStatusName(task.getOverallStatus()));
        }

        // 设置审核状态
        if (task.getReviewStatus() != null) {
            // Review status is copied again explicitly when it is present.
            vo.setReviewStatus(task.getReviewStatus());
        }

        // 设置奖励类型名称
        if (task.getRewardType() != null) {
            // Reward types 1 to 3 get labels.
            String rewardTypeName = getRewardTypeName(task.getRewardType());
            vo.setRewardTypeName(rewardTypeName);
        }

        return vo;
    }

    /**
     * 转换为阶段参与视图 VO
     */
    private TaskStageParticipationVO convertToAdminStageParticipationVO(TaskStageParticipationDO p, 
            Map<Long, TaskStageDO> stageMap, Map<Long, SocialAccountDO> accountMap) {
        // Copies the stage record's fields before adding stage, account and label data.
        TaskStageParticipationVO vo = new TaskStageParticipationVO();
        BeanUtil.copyProperties(p, vo);

        // 填充阶段信息
        TaskStageDO stage = stageMap.get(p.getStageId());
        if (stage != null) {
            vo.setStageName(stage.getStageName());
            vo.setStageNumber(stage.getStageNumber());
            vo.setStageType(stage.getStageType());
            vo.setStageTypeName(getStageTypeLabel(stage.getStageType()));
        }

        // 填充账号信息
        SocialAccountDO account = accountMap.get(p.getAccountId());
        // Account fields are filled when the account is found.
        if (account != null) {
            vo.setAccountName(account.getAccountName());
            vo.setAccountAvatar(account.getAvatar());
            vo.setAccountType(account.getAccountType());
            vo.setVerifiedType(account.getVerifiedType());
        }

        // 设置状态名称
        vo.setStageStatusName(getStageParticipationStatusName(p.getStageStatus()));
        vo.setReviewStatusName(getReviewStatusName(p.getReviewStatus()));

        // 处理提交图片列表
        if (StrUtil.isNotBlank(p.getSubmissionImages())) {
            try {
                // Images are parsed from a JSON string array; a failure is logged and leaves the
                // field as copied.
                vo.setSubmissionImages(JSON.parseArray(p.getSubmissionImages(), String.class));
            } catch (Exception e) {
                log.warn("解析提交图片失败：participationId={}", p.getId(), e);
            }
        }
        // 设置样品申请状态名称
        vo.setSampleApplicationStatusName(getSampleApplicationStatusName(p.getSampleApplicationStatus()));

        // 设置评审结果名称
        vo.setReviewResultName(getReviewResultName(p.getReviewResult()));
        
        // 设置奖励状态名称
        vo.setRewardStatusName(getRewardStatusName(p.getRewardStatus()));

        return vo;
    }

    /**
     * 转换为阶段参与视图 VO 列表（统一转换方法）
     */
    private List<TaskStageParticipationVO> convertToAdminStageParticipationVOList(
            List<TaskStageParticipationDO> participations,
            Map<Long, TaskStageDO> stageMap,
            Map<Long, SocialAccountDO> accountMap) {
        // Empty or null input gives an immutable empty list.
        if (CollUtil.isEmpty(participations)) {
            return Collections.emptyList();
        }
        return participations.stream()
                .map(p -> convertToAdminStageParticipationVO(p, stageMap, accountMap))
                .collect(Collectors.toList());
    }

    /**
     * 转换为简单的 AppContentNoteVO（用于任务详情中的关联笔记）
     * 只包含列表展示必要的信息
     */
    private AppContentNoteVO convertToSimpleAppContentNoteVO(ContentNoteDO note) {
        // A null note maps to null.
        if (note == null) {
            return null;
        }
        AppContentNoteVO vo = new AppContentNoteVO();
        vo.setId(note.getId());
        vo.setTitle(note.getTitle());
        vo.setCoverImageUrl(note.getCoverImageUrl());
        vo.setNoteType(note.getNoteType());
        vo.setLikesCount(note.getLikesCount());
        vo.setCommentsCount(note.getCommentsCount());
        vo.setCollectsCount(note.getCollectsCount());
        vo.setViewsCount(note.getViewsCount());
        vo.setPublishTime(note.getPublishTime());

        // 设置发布者信息（使用 ContentNoteDO 的 accountId）
        SocialAccountDO publisherAccount = socialAccountService.getAccount(note.getAccountId());
        // One account lookup per note; enterprise accounts prefer the company name.
        if (publisherAccount != null) {
            if (publisherAccount.getAccountType() == SocialAccountDO.TYPE_ENTERPRISE) {
                vo.setAccountName(StrUtil.isNotBlank(publisherAccount.getCompanyName())
                        ? publisherAccount.getCompanyName()
                        : publisherAccount.getAccountName());
            } else {
                vo.setAccountName(publisherAccount.getAccountName());
            }
            vo.setAccountAvatar(publisherAccount.getAvatar());
            vo.setAccountType(publisherAccount.getAccountType());
            vo.setVerifiedType(publisherAccount.getVerifiedType());
        }

        return vo;
    }

    /**
     * 格式化文件大小
     */
    private String formatSize(Long size) {
        // Null or zero gives "0 B".
        if (size == null || size == 0) {
            return "0 B";
        }

        // Units step by 1024.
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // 按 1024 的幂次确定单位
        int unitIndex = (int) (Math.log10(size) / Math.log10(1024));

        // 1536 gives log ratio 1.06, index 1 and "1.5 KB"; 1023 gives index 0 and "1023.0 B".
        return String.format("%.1f %s", size / Math.pow(1024, unitIndex), units[unitIndex]);
    }

    /**
     * 格式化时长
     */
    private String formatDuration(Integer seconds) {
        // Null or non-positive durations give "00:00".
        if (seconds == null || seconds <= 0) {
            return "00:00";
        }

        // 3725 seconds give 1 h 2 m 5 s, formatted "01:02:05"; 125 gives "02:05" since hours are
        // 0.
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format("%02d:%02d", minutes, secs);
        }
    }

    /**
     * 获取奖励类型名称
     */
    private String getRewardTypeName(Integer rewardType) {
        // Null and unmatched reward types share one label.
        if (rewardType == null) return "未知";
        switch (rewardType) {
            case 1: return "分润";
            case 2: return "固定奖励";
            case 3: return "积分";
            default: return "未知";
        }
    }

    /**
     * 获取总体状态名称（任务总体状态）
     */
    private String getOverallStatusName(Integer overallStatus) {
        // Codes 0 to 4 get labels; null and others get the unknown label.
        if (overallStatus == null) {
            return "未知";
        }
        switch (overallStatus) {
            case 0: return "未开始";
            case 1: return "进行中";
            case 2: return "已完成";
            case 3: return "已取消";
            case 4: return "已暂停";
            default: return "未知";
        }
    }
    
    /**
     * 获取任务审核状态名称
     */
    private String getTaskReviewStatusName(Integer reviewStatus) {
        // Task review codes: 0 pending, 1 approved, 2 rejected; null gets a separate label.
        if (reviewStatus == null) {
            return "未审核";
        }
        switch (reviewStatus) {
            case 0: return "待审核";
            case 1: return "已通过";
            case 2: return "已拒绝";
            default: return "未知";
        }
    }

    /**
     * 获取参与状态名称
     */
    private String getParticipantStatusName(Integer participantStatus) {
        // Participant codes 1 to 3, matching the status counting in getTaskParticipationStats.
        if (participantStatus == null) {
            return "未知";
        }
        switch (participantStatus) {
            case 1: return "已报名";
            case 2: return "已退出";
            case 3: return "已完成";
            default: return "未知";
        }
    }

    /**
     * 获取阶段参与状态名称
     */
    private String getStageParticipationStatusName(Integer stageStatus) {
        // Stage participation codes 0 to 4; 2 is the value auditStageSubmission writes.
        if (stageStatus == null) {
            return "未知";
        }
        switch (stageStatus) {
            case 0: return "未开始";
            case 1: return "进行中";
            case 2: return "已完成";
            case 3: return "未通过";
            case 4: return "已跳过";
            default: return "未知";
        }
    }

    /**
     * 获取评审结果名称
     */
    private String getReviewResultName(Integer reviewResult) {
        // Null and 0 share the pending label.
        if (reviewResult == null) {
            return "待评审";
        }
        switch (reviewResult) {
            case 0: return "待评审";
            case 1: return "通过";
            case 2: return "未通过";
            case 3: return "获奖";
            default: return "未知";
        }
    }

    /**
     * 获取阶段评审状态名称
     */
    private String getReviewStatusName(Integer reviewStatus) {
        // Stage review codes differ from task review codes: here 2 is approved and 3 returned.
        if (reviewStatus == null) {
            return "未审核";
        }
        switch (reviewStatus) {
            case 0: return "待审核";
            case 1: return "审核中";
            case 2: return "已通过";
            case 3: return "已打回";
            case 4: return "已暂停";
            default: return "未知";
        }
    }

    /**
     * 获取奖励状态名称
     */
    private String getRewardStatusName(Integer rewardStatus) {
        // Null and 0 share the not-yet-distributed label, matching the guard in
        // distributeStageReward.
        if (rewardStatus == null) {
            return "待发放";
        }
        switch (rewardStatus) {
            case 0: return "待发放";
            case 1: return "已发放";
            case 2: return "已领取";
            default: return "未知";
        }
    }

    /**
     * 获取样品申请状态名称
     */
    private String getSampleApplicationStatusName(Integer sampleApplicationStatus) {
        // Null and 0 share the not-applied label.
        if (sampleApplicationStatus == null) {
            return "未申请";
        }
        switch (sampleApplicationStatus) {
            case 0: return "未申请";
            case 1: return "申请中";
            case 2: return "已批准";
            case 3: return "已拒绝";
            default: return "未知";
        }
    }

    /**
     * 获取阶段类型标签
     */
    private String getStageTypeLabel(Integer stageType) {
        // Stage types 1 to 8; the default stage uses 3.
        if (stageType == null) {
            return "未知";
        }
        switch (stageType) {
            case 1: return "报名";
            case 2: return "样品申请";
            case 3: return "创作提交";
            case 4: return "评审";
            case 5: return "公示";
            case 6: return "结算";
            case 7: return "延期";
            case 8: return "其他";
            default: return "未知";
        }
    }

    /**
     * 获取阶段状态标签
     */
    private String getStageStatusLabel(Integer stageStatus) {
        // Stage codes 0 to 5; getCurrentStageMap treats 1 as running.
        if (stageStatus == null) {
            return "未知";
        }
        switch (stageStatus) {
            case 0: return "未开始";
            case 1: return "进行中";
            case 2: return "已完成";
            case 3: return "已延期";
            case 4: return "已跳过";
            case 5: return "已取消";
            default: return "未知";
        }
    }

    /**
     * 获取提交类型标签
     */
    private String getSubmissionTypeLabel(Integer submissionType) {
        // Null and unmatched types give "-".
        if (submissionType == null) {
            return "-";
        }
        switch (submissionType) {
            case 1: return "图文";
            case 2: return "视频";
            case 3: return "链接";
            case 4: return "作品";
            default: return "-";
        }
    }

}
