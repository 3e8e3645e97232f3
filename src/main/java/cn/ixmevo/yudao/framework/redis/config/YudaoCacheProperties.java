/*
 * Binds the settings under "yudao.cache". Its only setting is the SCAN batch size that the cache
 * manager uses for bulk key deletes, which is 30 unless configured.
 */
package cn.ixmevo.yudao.framework.redis.config;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.validation.annotation.Validated;

/**
 * cache 配置类
 *
 */
@ConfigurationProperties("yudao.cache")
@Validated
@Data
@Accessors(chain = true)
public class YudaoCacheProperties {

    private static final Integer REDIS_SCAN_BATCH_SIZE_DEFAULT = 30;

    /**
     * redis key批量删除时，SCAN命令的COUNT批量大小值，默认为30
     */
    private Integer redisScanBatchSize = REDIS_SCAN_BATCH_SIZE_DEFAULT;
}
