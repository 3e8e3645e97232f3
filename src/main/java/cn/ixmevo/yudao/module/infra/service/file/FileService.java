package cn.ixmevo.yudao.module.infra.service.file;

/**
 * 文件 Service 接口
 */
public interface FileService {

    /**
     * 保存文件
     *
     * @param name    文件名
     * @param path    相对存储路径
     * @param content 内容
     * @return 下载地址
     */
    String createFile(String name, String path, byte[] content);

}
