package cn.ixmevo.yudao.module.product.dal.dataobject.history;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 商品浏览历史 DO
 */
@TableName("product_browse_history")
@KeySequence("product_browse_history_seq")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ProductBrowseHistoryDO extends BaseDO {

    /**
     * 记录 ID
     */
    @TableId
    private Long id;
    /**
     * SPU 编号
     */
    private Long spuId;
    /**
     * 用户 ID
     */
    private Long userId;
    /**
     * 用户是否删除
     */
    private Boolean userDeleted;

}
