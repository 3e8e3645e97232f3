/*
 * Picks the listing client for a platform code: the code must be known to ProductPlatformEnum,
 * then the first injected client reporting that enum's code is returned, else the mock client.
 */
package cn.ixmevo.yudao.module.product.service.platform.client;

import cn.ixmevo.yudao.module.product.enums.platform.ProductPlatformEnum;

import javax.annotation.Resource;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class PlatformListingClientFactory {

    @Resource
    private List<PlatformListingClient> clients;
    @Resource
    private MockPlatformListingClient mockClient;

    public PlatformListingClient getClient(String platform) {
        ProductPlatformEnum p = ProductPlatformEnum.of(platform);
        // Unknown codes fail fast here instead of falling back to the mock.
        if (p == null) {
            throw new IllegalArgumentException("未知平台：" + platform);
        }
        // 没有该平台的客户端时回退到 Mock 实现
        return clients.stream()
                .filter(c -> p.getCode().equals(c.getPlatform()))
                .findFirst()
                .orElse(mockClient);
    }

}
