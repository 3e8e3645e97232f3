/*
 * Declares the wiki module's error codes, each an ErrorCode pairing a negative number with a
 * Chinese message. Callers raise or compare them by constant. The numbers alone do not pick out
 * one error, because several values repeat within this interface.
 */
package cn.ixmevo.yudao.module.wiki.enums;

import cn.ixmevo.yudao.framework.common.exception.ErrorCode;

public interface ErrorCodeConstants {
    ErrorCode SPACE_NOT_EXISTS = new ErrorCode(-14, "wiki空间不存在");
    ErrorCode PAGE_NOT_EXISTS = new ErrorCode(-15, "wiki页面不存在");
    ErrorCode PAGE_CONTENT_NOT_EXISTS = new ErrorCode(-16, "wiki页面内容不存在");
    ErrorCode PAGE_COMMENT_NOT_EXISTS = new ErrorCode(-17, "wiki页面评论不存在");
    ErrorCode PAGE_TEMPLATE_NOT_EXISTS = new ErrorCode(-18, "wiki页面模板不存在");
    ErrorCode PAGE_HISTORY_NOT_EXISTS = new ErrorCode(-19, "wiki页面历史不存在");
    ErrorCode PAGE_FILE_NOT_EXISTS = new ErrorCode(-20, "wiki页面文件不存在");
    /**
     * This shares -15 with SPACE_NOT_EXISTS, and -16 through -21 are reused the same way further
     * down. Code that tells errors apart therefore has to compare the ErrorCode constant, not its
     * number.
     */
    ErrorCode SPACE_FAVORITE_NOT_EXISTS = new ErrorCode(-15, "wiki空间收藏不存在");
    ErrorCode PAGE_ZAN_NOT_EXISTS = new ErrorCode(-16, "wiki页面点赞不存在");

    ErrorCode BATCH_IMPORT_ERROR = new ErrorCode(-17, "批量导入文件错误");
    /**
     * The message carries a %S placeholder that the caller fills with the rejected file format.
     */
    ErrorCode BATCH_IMPORT_FORMAT_ERROR = new ErrorCode(-18, "暂时不支持%S格式文件的导入");

    ErrorCode CREATE_DIR_ERROR = new ErrorCode(-19, "创建文件夹失败");

    ErrorCode SAVE_FILE_ERROR = new ErrorCode(-20, "保存文件失败");

    ErrorCode CREATE_PAGE_HISTORY_ERROR = new ErrorCode(-21, "创建历史记录失败");

    ErrorCode USER_SETTING_NOT_EXISTS = new ErrorCode(-16, "wiki用户设置不存在");
    ErrorCode NO_PERMISSION_ACCESS = new ErrorCode(-17, "您没有权限查看该空间的文章详情");

    ErrorCode EXPORT_FAIL = new ErrorCode(-18, "导出文档失败");
    ErrorCode FILE_NOT_EXISTS = new ErrorCode(-19, "文件不存在");
    ErrorCode FILE_UPLOAD_FAILED = new ErrorCode(-20, "文件上传失败");
    ErrorCode FILE_SIZE_EXCEED = new ErrorCode(-21, "文件大小超过限制");
    ErrorCode FILE_TYPE_NOT_ALLOWED = new ErrorCode(-22, "不支持的文件类型");
    ErrorCode FILE_PAGE_ID_NOT_EXISTS = new ErrorCode(-23, "未指定附件关联的文档");

}
