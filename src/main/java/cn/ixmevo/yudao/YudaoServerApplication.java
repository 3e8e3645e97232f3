/*
 * Entry point that hands the command-line arguments to Spring Boot, which builds and starts the
 * application context from this annotated class.
 */
package cn.ixmevo.yudao;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 启动类：扫描 cn.ixmevo.yudao 下的全部模块
 */
@SpringBootApplication
public class YudaoServerApplication {

    public static void main(String[] args) {
        SpringApplication.run(YudaoServerApplication.class, args);
    }

}
