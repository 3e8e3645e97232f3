/*
 * Queries file attachments for MyBatis-Plus. A paged query and an unpaged list query share the
 * same set of optional filters. Each filter is added only when its request value is present, so a
 * request with no values matches every row.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotattachment;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotattachment.vo.IotAttachmentPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotattachment.IotAttachmentDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 文件附件 Mapper
 */
@Mapper
public interface IotAttachmentMapper extends BaseMapperX<IotAttachmentDO> {

    /**
     * Category, business id, type, file type, path, size and remark must match exactly, while the
     * filename matches by substring. Results are sorted by descending id so that the newest
     * uploads come first.
     */
    default PageResult<IotAttachmentDO> selectPage(IotAttachmentPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotAttachmentDO>()
                .eqIfPresent(IotAttachmentDO::getCategory, reqVO.getCategory())
                .eqIfPresent(IotAttachmentDO::getBizId, reqVO.getBizId())
                .eqIfPresent(IotAttachmentDO::getType, reqVO.getType())
                .likeIfPresent(IotAttachmentDO::getFilename, reqVO.getFilename())
                .eqIfPresent(IotAttachmentDO::getFileType, reqVO.getFileType())
                .eqIfPresent(IotAttachmentDO::getFilePath, reqVO.getFilePath())
                .eqIfPresent(IotAttachmentDO::getFileSize, reqVO.getFileSize())
                .eqIfPresent(IotAttachmentDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(BaseDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotAttachmentDO::getId));
    }

    /**
     * This uses the same filters as selectPage but has no paging and no orderBy. The rows come
     * back in the database's natural order, and every match is loaded into memory, so a request
     * that sets no filters loads the entire table.
     */
    default List<IotAttachmentDO> attachments(IotAttachmentPageReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotAttachmentDO>()
                .eqIfPresent(IotAttachmentDO::getCategory, reqVO.getCategory())
                .eqIfPresent(IotAttachmentDO::getBizId, reqVO.getBizId())
                .eqIfPresent(IotAttachmentDO::getType, reqVO.getType())
                .likeIfPresent(IotAttachmentDO::getFilename, reqVO.getFilename())
                .eqIfPresent(IotAttachmentDO::getFileType, reqVO.getFileType())
                .eqIfPresent(IotAttachmentDO::getFilePath, reqVO.getFilePath())
                .eqIfPresent(IotAttachmentDO::getFileSize, reqVO.getFileSize())
                .eqIfPresent(IotAttachmentDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(BaseDO::getCreateTime, reqVO.getCreateTime()));
    }
}
