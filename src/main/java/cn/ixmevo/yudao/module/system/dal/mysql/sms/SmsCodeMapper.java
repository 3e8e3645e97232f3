/*
 * Reads SMS verification code rows for a mobile number and scene.
 */
package cn.ixmevo.yudao.module.system.dal.mysql.sms;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.system.dal.dataobject.sms.SmsCodeDO;
import org.apache.ibatis.annotations.Mapper;

/**
 * 短信验证码 Mapper
 */
@Mapper
public interface SmsCodeMapper extends BaseMapperX<SmsCodeDO> {

    /**
     * 该手机号、该场景最近发出的验证码
     */
    default SmsCodeDO selectLastByMobile(String mobile, Integer scene) {
        // Mobile and scene must both match exactly, then rows are sorted by descending id and
        // LIMIT 1 keeps one, so the highest id wins; with codes 5 and 9 stored for the pair, 9 is
        // returned.
        return selectOne(new LambdaQueryWrapperX<SmsCodeDO>()
                .eq(SmsCodeDO::getMobile, mobile)
                .eq(SmsCodeDO::getScene, scene)
                .orderByDesc(SmsCodeDO::getId)
                .last("LIMIT 1"));
    }

}
