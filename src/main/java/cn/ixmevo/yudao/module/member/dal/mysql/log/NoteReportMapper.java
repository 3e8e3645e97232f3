/*
 * Reads note_report rows by note or by reporter, and updates one report by id in two ways:
 * recording a handling decision with its handler, or recording an appeal state with its reason.
 * Both updates stamp update_time with the database's NOW(), so the times follow the database
 * server's clock.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.log;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.log.NoteReportDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * 违规举报 Mapper
 */
@Mapper
public interface NoteReportMapper extends BaseMapperX<NoteReportDO> {

    default List<NoteReportDO> selectByNoteId(Long noteId) {
        return selectList(NoteReportDO::getNoteId, noteId);
    }

    default List<NoteReportDO> selectByReporterAccountId(Long reporterAccountId) {
        return selectList(NoteReportDO::getReporterAccountId, reporterAccountId);
    }

    /**
     * Writes status, result and handler together and stamps handle_time. The handlerUserId
     * parameter fills the handler_system_user_id column. Calling it again for the same id
     * overwrites the earlier decision and its time.
     */
    @Update("UPDATE note_report SET status = #{status}, handle_result = #{handleResult}, "
            + "handler_system_user_id = #{handlerUserId}, handle_time = NOW(), update_time = NOW() "
            + "WHERE id = #{id}")
    void updateHandleStatus(@Param("id") Long id,
                            @Param("status") Integer status,
                            @Param("handleResult") String handleResult,
                            @Param("handlerUserId") Long handlerUserId);

    /**
     * Changes only the appeal columns; the handling status, result and handler stay as they were.
     */
    @Update("UPDATE note_report SET appeal_status = #{appealStatus}, appeal_reason = #{appealReason}, "
            + "update_time = NOW() WHERE id = #{id}")
    void updateAppealStatus(@Param("id") Long id,
                            @Param("appealStatus") Integer appealStatus,
                            @Param("appealReason") String appealReason);
}
