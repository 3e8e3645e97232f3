/*
 * Reads super topic applications by applicant account or by topic, and records audit outcomes. The
 * reads return every application for the given key, whatever its audit status.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.topic;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.topic.SuperTopicApplicationDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface SuperTopicApplicationMapper extends BaseMapperX<SuperTopicApplicationDO> {

    default List<SuperTopicApplicationDO> selectByAccountId(Long accountId) {
        return selectList(SuperTopicApplicationDO::getAccountId, accountId);
    }

    default List<SuperTopicApplicationDO> selectByTopicId(Long topicId) {
        return selectList(SuperTopicApplicationDO::getTopicId, topicId);
    }

    /**
     * Sets audit_time from the database clock and overwrites audit_remark, even with null. No
     * other column is touched, including update_time.
     */
    @Update("UPDATE super_topic_application SET audit_status = #{auditStatus}, audit_time = NOW(), audit_remark = #{auditRemark} WHERE id = #{id}")
    void updateAuditStatus(@Param("id") Long id, 
                           @Param("auditStatus") Integer auditStatus, 
                           @Param("auditRemark") String auditRemark);

}
