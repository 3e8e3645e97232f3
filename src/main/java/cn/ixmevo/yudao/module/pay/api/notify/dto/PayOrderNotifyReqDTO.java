/*
 * Notification payload sent when a payment order changes, carrying the merchant's order number and
 * the payment order id; bean validation rejects an empty merchant order number or a null payment
 * order id.
 */
package cn.ixmevo.yudao.module.pay.api.notify.dto;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 支付订单被更新时的通知
 *
 */
@Data
@Accessors(chain = true) // 设置 chain = true，方便链式调用
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class PayOrderNotifyReqDTO {

    @NotEmpty(message = "商户订单号不能为空")
    private String merchantOrderId;

    @NotNull(message = "支付订单编号不能为空")
    private Long payOrderId;

}
