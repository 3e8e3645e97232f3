/*
 * Servlet-side Excel helpers on EasyExcel. write turns a list of head-class rows into a
 * downloadable sheet on the response; read parses an uploaded file into head-class objects.
 */
package cn.ixmevo.yudao.framework.excel.core.util;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.converters.longconverter.LongStringConverter;
import com.alibaba.excel.write.style.column.LongestMatchColumnWidthStyleStrategy;
import org.springframework.web.multipart.MultipartFile;

import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Excel 读写
 */
public class ExcelUtils {

    /**
     * 把 data 以 head 的列写成一个 Excel 附件
     */
    public static <T> void write(HttpServletResponse response, String filename, String sheetName,
                                 Class<T> head, List<T> data) throws IOException {
        // URLEncoder turns spaces into "+", which browsers keep literally in a filename, so they
        // are rewritten to %20: "a b.xls" becomes "a%20b.xls".
        response.addHeader("Content-Disposition", "attachment;filename="
                + URLEncoder.encode(filename, StandardCharsets.UTF_8).replace("+", "%20"));
        response.setContentType("application/vnd.ms-excel;charset=UTF-8");
        // The output stream is left open for the servlet container. Column widths follow the
        // longest cell, and Long values are written as text so long ids keep every digit in Excel.
        EasyExcel.write(response.getOutputStream(), head)
                .autoCloseStream(false)
                .registerWriteHandler(new LongestMatchColumnWidthStyleStrategy())
                .registerConverter(new LongStringConverter())
                .sheet(sheetName).doWrite(data);
    }

    public static <T> List<T> read(MultipartFile file, Class<T> head) throws IOException {
        try (InputStream inputStream = file.getInputStream()) {
            // A null listener with doReadAllSync collects all rows into the returned list;
            // try-with-resources closes the input because autoCloseStream is false.
            return EasyExcel.read(inputStream, head, null)
                    .autoCloseStream(false)
                    .doReadAllSync();
        }
    }

}
