package cn.ixmevo.yudao.module.pms.job.httpEntity;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 报警即时定位数据
 */
@Data
@Accessors(chain = true)
public class LocationData {
    /**
     * 车辆ID
     */
    @JsonProperty("vehicle_id")
    public String vehicleId;

    /**
     * 车辆名称
     */
    @JsonProperty("vehicle_name")
    public String vehicleName;

    /**
     * 车辆序列号
     */
    public String remarks;

    /**
     * 车辆3C序列号
     */
    public String remarks2;

    /**
     * 设备编号, 出厂唯一，为设备imei号的后10位
     */
    public String devicecoding;

    /**
     * 设备号码
     */
    public String sim_card;

    /**
     * 车辆VIN
     */
    public String vin;

    /**
     * 团队名称
     */
    @JsonProperty("client_name")
    public String clientName;

    /**
     * 终端接收时间
     */
    public String recvtime;

    /**
     * gps时间，定位的gps时间
     */
    public String gpstime;

    /**
     * 速度，定位车速，单位km/h
     */
    public double speed;

    /**
     * 方向，度
     */
    public int dir;

    /**
     * 方向中文
     */
    @JsonProperty("dir_str")
    public String dirStr;

    /**
     * 海拔高度，单位m
     */
    public int alt;

    /**
     * 当前经度
     */
    public String lng;

    /**
     * 当前纬度
     */
    public String lat;

    /**
     * 国标偏移（真实）纬度,GPS纬度纠偏过程结果（-1表示未纠偏）
     */
    public String glat;

    /**
     * 国标偏移（真实）经度,GPS经度纠偏过程结果（-1表示未纠偏）
     */
    public String glng;

    /**
     * 百度偏移（国标）纬度,国标偏移经纬度纠偏过程结果（-1表示未纠偏）
     */
    public String blat;

    /**
     * 百度偏移（国标）经度,国标偏移经纬度纠偏过程结果（-1表示未纠偏）
     */
    public String blng;

    /**
     * 定位方式
     */
    @JsonProperty("location_mode_str")
    public String locationModeStr;

    /**
     * 车辆　连接方式
     */
    @JsonProperty("av_str")
    public String avStr;

    /**
     * 定位精度，米
     */
    public double accuracy;

    /**
     * 定位星数，颗
     */
    public String satellite;

    /**
     * 信号强度，0-31，0无信号
     */
    public int gsm;

    /**
     * 当日里程，km
     */
    @JsonProperty("today_distance")
    public String todayDistance;

    /**
     * 总里程，km
     */
    public String distance;

    /**
     * 当日视频当日总时长
     */
    public String dayacctime;

    /**
     * 总视频总时长
     */
    public String totalacctime;

    /**
     * 累计电量
     */
    public String duelectricity;

    /**
     * 剩余电量，单位%
     */
    public String electricity;

    /**
     * 温感1温度，0表示未安装，单位℃
     */
    public String temp1;

    /**
     * 温感2温度，0表示未安装，单位℃
     */
    public String temp2;

    /**
     * 温感3温度，0表示未安装，单位℃
     */
    public String temp3;

    /**
     * 温感4温度，0表示未安装，单位℃
     */
    public String temp4;

    /**
     * 温感1湿度，0表示未安装，单位%
     */
    public String humidity1;

    /**
     * 温感2湿度，0表示未安装，单位%
     */
    public String humidity2;

    /**
     * 温感3湿度，0表示未安装，单位%
     */
    public String humidity3;

    /**
     * 温感4湿度，0表示未安装，单位%
     */
    public String humidity4;

    /**
     * 油量1，单位L（升）
     */
    public String oil1;

    /**
     * 油量2，单位L（升）
     */
    public String oil2;

    /**
     * 油量3，单位L（升）
     */
    public String oil3;

    /**
     * 油量4，单位L（升）
     */
    public String oil4;

    /**
     * 电压1，单位V（伏）
     */
    public String vol1;

    /**
     * 电压2，单位V（伏）
     */
    public String vol2;

    /**
     * 电压3，单位V（伏）
     */
    public String vol3;

    /**
     * 电压4，单位V（伏）
     */
    public String vol4;

    /**
     * 当日油量：已有（升）
     */
    @JsonProperty("todayoil")
    public String todayOil;

    /**
     * 累计油量：已有（升）
     */
    @JsonProperty("totaloil")
    public String totalOil;

    /**
     * 重量1，公斤
     */
    public String zhongliang;

    /**
     * 重量2，公斤
     */
    public String zhongliang2;

    /**
     * 0号站重量
     */
    public double weight;

    /**
     * 1号站重量
     */
    public double weight2;

    /**
     * 全部重量
     */
    @JsonProperty("allzhongliang")
    public double allZhongliang;

    /**
     * ACC状态，车辆钥匙是否插上 true为已插上
     */
    public boolean acc;

    /**
     * 驾驶员ic卡
     */
    @JsonProperty("driverNameIC")
    public String driverNameIc;

    /**
     * 状态中文
     */
    @JsonProperty("state_str")
    public String stateStr;

    /**
     * 报警类型中文
     */
    @JsonProperty("alarm_str")
    public String alarmStr;

    /**
     * 道路等级，0,1,2,3
     */
    public String roadlevel;

    /**
     * 限速速度km，0为无数据
     */
    @JsonProperty("roadspeedlimit")
    public String roadSpeedLimit;

    /**
     * 点击获取
     */
    public String adree;

    // ***************** 服务器自己加的字段  以下 *****************


    /**
     * 车辆终端在线状态，服务器主动Ping
     */
    public boolean online;
}
