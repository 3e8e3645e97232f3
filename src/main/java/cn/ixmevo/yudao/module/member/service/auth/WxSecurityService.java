package cn.ixmevo.yudao.module.member.service.auth;

import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMediaCheckReqVO;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMediaCheckRespVO;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMediaCheckResultVO;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMsgSecCheckReqVO;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMsgSecCheckRespVO;

/**
 * 微信内容安全服务
 *
 * 提供微信内容安全能力：
 * 1. 文本内容安全检测（msgSecCheck）
 * 2. 图片异步检测（mediaCheckAsync）
 */
public interface WxSecurityService {

    /**
     * 检测文本内容安全
     *
     * @param openid 用户 openid（触发该行为的用户）
     * @param reqVO  文本检测请求
     * @return 检测结果
     */
    WxMsgSecCheckRespVO msgSecCheck(String openid, WxMsgSecCheckReqVO reqVO);

    /**
     * 检测文本是否安全
     *
     * @param openid  用户 openid
     * @param content 待检测文本内容
     * @param scene   场景值
     * @return true 内容合规，false 内容涉嫌违规
     */
    boolean checkTextSafe(String openid, String content, Integer scene);

    /**
     * 提交图片异步检测
     *
     * @param openid 用户 openid（触发该行为的用户）
     * @param reqVO  图片检测请求
     * @return 提交结果
     */
    WxMediaCheckRespVO mediaCheckAsync(String openid, WxMediaCheckReqVO reqVO);

    /**
     * 处理微信图片检测结果回调
     *
     * @param resultReqVO 微信推送的检测结果
     */
    void handleMediaCheckResult(WxMediaCheckResultVO resultReqVO);

    /**
     * 根据 traceId 查询图片检测结果
     *
     * @param traceId 提交图片审核时返回的 trace_id
     * @return 检测结果
     */
    WxMediaCheckResultVO getMediaCheckResult(String traceId);
}
