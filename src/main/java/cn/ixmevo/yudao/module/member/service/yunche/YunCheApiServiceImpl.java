/*
 * Wraps four endpoints of a remote logistics HTTP API behind YunCheApiService, using one shared
 * OkHttpClient and a configurable base URL. The region lookup is a GET whose body is parsed as a
 * bare JSON array. The warehouse query and both price queries POST the request object as JSON and
 * unwrap a YunCheApiResult envelope, and the two price queries share doPriceRequest. Each failure
 * path (non-2xx status, unsuccessful envelope or IOException) is logged and turned into the same
 * YUNCHE_API_ERROR service exception, so callers cannot tell them apart by error code.
 */
package cn.ixmevo.yudao.module.member.service.yunche;

import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheApiResult;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunChePriceVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheRegionPriceReqVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheRegionVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheWarehousePriceReqVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheWarehouseReqVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheWarehouseVO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.YUNCHE_API_ERROR;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.YUNCHE_START_END_WAREHOUSE_SAME;

/**
 * 云车API服务实现类
 * 使用 OkHttp 调用云车开发平台 HTTP 接口
 *
 */
@Slf4j
@Service
public class YunCheApiServiceImpl implements YunCheApiService {

    @Value("${member.yunche.base-url:https://logistics-test.example/api}")
    private String baseUrl;

    private static final String API_REGION = "/sysRegion/reginJson";

    private static final String API_WAREHOUSE_TREE = "/warehouse/tree";

    private static final String API_PRICE_BY_WAREHOUSE = "/bangCheXing/queryPrice";

    private static final String API_PRICE_BY_REGION = "/bangCheXing/queryPriceByRegion";

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Built once per bean instance and reused by every call, so all requests share one OkHttp
     * connection pool. Each call blocks for up to 30 seconds per connect, read or write phase.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    @Override
    public List<YunCheRegionVO> queryRegions() {
        Request request = new Request.Builder()
                .url(baseUrl + API_REGION)
                .get()
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            // The body is read once into a string before the status check so error responses can
            // be logged with their content; a missing body becomes an empty string.
            String responseText = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                log.error("[queryRegions] 请求失败, httpCode={}, body={}", response.code(), responseText);
                throw exception(YUNCHE_API_ERROR);
            }
            // There is no envelope check on this path: the response text itself must be a JSON
            // array of regions.
            return JSON.parseArray(responseText, YunCheRegionVO.class);
        } catch (IOException e) {
            // The service exception thrown inside the try is not an IOException, so this catch
            // handles only network and body-read failures.
            log.error("[queryRegions] 调用异常", e);
            throw exception(YUNCHE_API_ERROR);
        }
    }

    @Override
    public List<YunCheWarehouseVO> queryWarehouses(YunCheWarehouseReqVO reqVO) {
        String url = baseUrl + API_WAREHOUSE_TREE;
        RequestBody body = RequestBody.create(JSON.toJSONString(reqVO), JSON_MEDIA_TYPE);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            String responseText = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                log.error("[queryWarehouses] 请求失败, httpCode={}, body={}", response.code(), responseText);
                throw exception(YUNCHE_API_ERROR);
            }
            YunCheApiResult<List<YunCheWarehouseVO>> result = JSON.parseObject(responseText,
                    new TypeReference<YunCheApiResult<List<YunCheWarehouseVO>>>() {});
            // Both a null parse result and an envelope whose isSuccess is false are rejected, with
            // the raw response text logged.
            if (result == null || !result.isSuccess()) {
                log.error("[queryWarehouses] 业务失败, result={}", responseText);
                throw exception(YUNCHE_API_ERROR);
            }
            // A successful envelope with a null result is mapped to an empty list, so this method
            // never returns null.
            return result.getResult() != null ? result.getResult() : Collections.emptyList();
        } catch (IOException e) {
            log.error("[queryWarehouses] 调用异常", e);
            throw exception(YUNCHE_API_ERROR);
        }
    }

    @Override
    public List<YunChePriceVO> queryPriceByWarehouse(YunCheWarehousePriceReqVO reqVO) {
        // Checked locally before any HTTP call: a request with start 12 and end 12 throws
        // YUNCHE_START_END_WAREHOUSE_SAME and never reaches the remote service.
        if (reqVO.getStartWarehouseId().equals(reqVO.getEndWarehouseId())) {
            throw exception(YUNCHE_START_END_WAREHOUSE_SAME);
        }
        return doPriceRequest(API_PRICE_BY_WAREHOUSE, reqVO);
    }

    @Override
    public List<YunChePriceVO> queryPriceByRegion(YunCheRegionPriceReqVO reqVO) {
        // There is no local validation here; the region request goes straight to the shared price
        // call.
        return doPriceRequest(API_PRICE_BY_REGION, reqVO);
    }

    /**
     * Shared by both price queries: apiPath selects the endpoint and fastjson serializes reqObj
     * into the POST body. Status and envelope handling match queryWarehouses, except that the URL
     * is added to each log line to tell the two endpoints apart.
     */
    private List<YunChePriceVO> doPriceRequest(String apiPath, Object reqObj) {
        String url = baseUrl + apiPath;
        RequestBody body = RequestBody.create(JSON.toJSONString(reqObj), JSON_MEDIA_TYPE);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            String responseText = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                log.error("[doPriceRequest] 请求失败, url={}, httpCode={}, body={}", url, response.code(), responseText);
                throw exception(YUNCHE_API_ERROR);
            }
            YunCheApiResult<List<YunChePriceVO>> result = JSON.parseObject(responseText,
                    new TypeReference<YunCheApiResult<List<YunChePriceVO>>>() {});
            if (result == null || !result.isSuccess()) {
                log.error("[doPriceRequest] 业务失败, url={}, result={}", url, responseText);
                throw exception(YUNCHE_API_ERROR);
            }
            return result.getResult() != null ? result.getResult() : Collections.emptyList();
        } catch (IOException e) {
            log.error("[doPriceRequest] 调用异常, url={}", url, e);
            throw exception(YUNCHE_API_ERROR);
        }
    }

}
