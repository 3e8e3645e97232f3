/*
 * Maintains category template attribute records through the mapper. Creating copies the request
 * into a data object, replaces its code with one generated from the name, and inserts it. Updating
 * first checks that the id exists and that no other record holds the requested code, and only then
 * writes. The generated code turns each CJK ideograph in the name into the uppercase first letter
 * of its first pinyin reading and keeps every other character, then appends an underscore, the
 * millisecond timestamp and a zero-padded three-digit random number. Lookups, paging and the
 * per-category list go straight to the mapper.
 */
package cn.ixmevo.yudao.module.pms.service.iotdevicecategorytemplateattrs;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs.vo.IotDeviceCategoryTemplateAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs.vo.IotDeviceCategoryTemplateAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecategorytemplateattrs.IotDeviceCategoryTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicecategorytemplateattrs.IotDeviceCategoryTemplateAttrsMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.List;
import java.util.Random;

import javax.annotation.Resource;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * IOT-设备品类属性管理 Service 实现类
 *
 */
@Service
@Validated
public class IotDeviceCategoryTemplateAttrsServiceImpl implements IotDeviceCategoryTemplateAttrsService {

    @Resource
    private IotDeviceCategoryTemplateAttrsMapper iotDeviceCategoryTemplateAttrsMapper;

    @Override
    public Long createIotDeviceCategoryTemplateAttrs(IotDeviceCategoryTemplateAttrsSaveReqVO createReqVO) {
        // Any code in the request is overwritten below, and create never calls the uniqueness
        // check, so two records with the same name get different codes only through the timestamp
        // and random suffix.
        IotDeviceCategoryTemplateAttrsDO iotDeviceCategoryTemplateAttrs =
                BeanUtils.toBean(createReqVO, IotDeviceCategoryTemplateAttrsDO.class);
        // 生成动态编码（名称首字母_毫秒级时间戳+3位随机数）
        String generatedCode = generateDynamicCode(iotDeviceCategoryTemplateAttrs.getName());
        iotDeviceCategoryTemplateAttrs.setCode(generatedCode);
        // 插入数据
        iotDeviceCategoryTemplateAttrsMapper.insert(iotDeviceCategoryTemplateAttrs);
        // Read back from the object after the insert, so it relies on the insert filling in the
        // generated key.
        return iotDeviceCategoryTemplateAttrs.getId();
    }

    @Override
    public void updateIotDeviceCategoryTemplateAttrs(IotDeviceCategoryTemplateAttrsSaveReqVO updateReqVO) {
        // 校验存在
        validateIotDeviceCategoryTemplateAttrsExists(updateReqVO.getId());
        // 校验编码唯一
        validateAttrCodeUnique(updateReqVO.getId(), updateReqVO.getCode());
        // 更新
        IotDeviceCategoryTemplateAttrsDO updateObj =
                BeanUtils.toBean(updateReqVO, IotDeviceCategoryTemplateAttrsDO.class);
        iotDeviceCategoryTemplateAttrsMapper.updateById(updateObj);
    }

    /**
     * Looks records up by code and throws the exists exception unless nothing matches or the first
     * match is the record being updated; with code X held by id 3, updating id 3 passes while
     * updating id 4 throws.
     */
    private void validateAttrCodeUnique(Long id, String code) {

        // The page request object serves only as a filter carrying the code.
        IotDeviceCategoryTemplateAttrsPageReqVO iotDeviceCategoryTemplateAttrsPageReqVO = new IotDeviceCategoryTemplateAttrsPageReqVO();
        iotDeviceCategoryTemplateAttrsPageReqVO.setCode(code);
        List<IotDeviceCategoryTemplateAttrsDO> iotDeviceCategoryTemplateAttrsDOS = iotDeviceCategoryTemplateAttrsMapper.
                selectList(iotDeviceCategoryTemplateAttrsPageReqVO);
        if (CollUtil.isEmpty(iotDeviceCategoryTemplateAttrsDOS)) {
            return;
        }

        IotDeviceCategoryTemplateAttrsDO iotDeviceCategoryTemplateAttrsDO = iotDeviceCategoryTemplateAttrsDOS.get(0);
        // With no id there is no record of our own that the match could be, so any hit is a
        // conflict.
        if (id == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_TEMPLATE_ATTRS_EXISTS);
        }

        // Only the first match is compared, so further rows with the same code are not inspected.
        if (!iotDeviceCategoryTemplateAttrsDO.getId().equals(id)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_TEMPLATE_ATTRS_EXISTS);
        }

    }

    @Override
    public void deleteIotDeviceCategoryTemplateAttrs(Long id) {
        // 校验存在
        validateIotDeviceCategoryTemplateAttrsExists(id);
        // 删除
        iotDeviceCategoryTemplateAttrsMapper.deleteById(id);
    }

    /**
     * Throws the not-exists exception when the lookup returns null, so update and delete stop
     * before writing.
     */
    private void validateIotDeviceCategoryTemplateAttrsExists(Long id) {
        if (iotDeviceCategoryTemplateAttrsMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_CATEGORY_TEMPLATE_ATTRS_NOT_EXISTS);
        }
    }

    @Override
    public IotDeviceCategoryTemplateAttrsDO getIotDeviceCategoryTemplateAttrs(Long id) {
        return iotDeviceCategoryTemplateAttrsMapper.selectById(id);
    }

    @Override
    public PageResult<IotDeviceCategoryTemplateAttrsDO> getIotDeviceCategoryTemplateAttrsPage(
            IotDeviceCategoryTemplateAttrsPageReqVO pageReqVO) {
        return iotDeviceCategoryTemplateAttrsMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotDeviceCategoryTemplateAttrsDO> getTemplateAttrsByDeviceCategoryId(Long deviceCategoryId) {
        return iotDeviceCategoryTemplateAttrsMapper.selectList(deviceCategoryId);
    }

    /**
     * For the name 温度A this yields WDA_ followed by the current milliseconds and a suffix such as
     * 007, because nextInt(1000) gives 0 to 999 and %03d pads it to three digits; a null or blank
     * name yields just the underscore, timestamp and suffix.
     */
    private String generateDynamicCode(String name) {
        StringBuilder sb = new StringBuilder();
        // 随机数
        Random random = new Random();
        // 中文字符取拼音首字母，其他字符原样拼接
        if (name != null && !name.trim().isEmpty()) {
            // Characters outside the checked blocks, including spaces and punctuation, are
            // appended unchanged.
            for (char c : name.toCharArray()) {
                if (isChinese(c)) {
                    // 使用 pinyin4j 获取中文字符的首字母
                    sb.append(getFirstLetterPinyin(c));
                } else {
                    sb.append(c);
                }
            }
        }
        // 毫秒级时间戳
        String timestamp = String.valueOf(System.currentTimeMillis());

        // 生成3位随机数（000~999）
        String randomSuffix = String.format("%03d", random.nextInt(1000));
        // 拼接结果
        return sb.append("_")
                .append(timestamp)
                .append(randomSuffix)
                .toString();
    }

    /**
     * 判断字符是否为中文
     */
    private boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Only these three blocks count, so ideographs in any other block pass through unchanged.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;
    }


    /**
     * 获取拼音首字母
     */
    private String getFirstLetterPinyin(char ch) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            // Output is uppercase and toneless; when a character has several readings, the first
            // one returned is used.
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            if (pinyin != null && pinyin.length > 0) {
                return pinyin[0].substring(0, 1);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // 忽略错误，使用原字符
        }
        // Reached when pinyin4j finds no reading or rejects the format, so the character itself is
        // kept.
        return String.valueOf(ch);

    }
}
