/*
 * Date helpers built on java.time, with now() read in the system default zone: day, week and month
 * spans, lists of recent days and months, parsing of day and second-precision text, and hour
 * differences. Spans end at LocalTime.MAX, 23:59:59.999999999, so range queries should treat the
 * end as inclusive.
 */
package cn.ixmevo.yudao.framework.common.util.date;

import com.google.common.collect.ImmutableMap;
import lombok.Data;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

/**
 * 时间工具类：时间段以 start、end 两个 key 返回
 */
public class DateUtils {

    public static final String FORMAT_YEAR_MONTH_DAY = "yyyy-MM-dd";
    public static final String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND = "yyyy-MM-dd HH:mm:ss";

    /**
     * DateTimeFormatter is immutable, so one static instance serves every caller without per-call
     * construction.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern(FORMAT_YEAR_MONTH_DAY);
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern(FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND);
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    /**
     * ImmutableMap keeps insertion order, so start iterates before end; both values are non-null.
     */
    private static ImmutableMap<String, LocalDateTime> span(LocalDate from, LocalDate to) {
        return ImmutableMap.of("start", from.atStartOfDay(), "end", to.atTime(LocalTime.MAX));
    }

    /**
     * 从 days 天前的零点到今天结束；0 为今天
     */
    public static ImmutableMap<String, LocalDateTime> getBeginEndDay(int days) {
        // For example, days = 6 on a Wednesday gives the previous Thursday at 00:00 through the
        // end of Wednesday, seven calendar days. A negative value moves the start past today.
        LocalDate today = LocalDate.now();
        return span(today.minusDays(days), today);
    }

    /**
     * 本周一零点到本周日结束
     */
    public static ImmutableMap<String, LocalDateTime> getBeginEndWeek() {
        // previousOrSame and nextOrSame keep today when it is already Monday or Sunday; on a
        // Sunday, for example, the span runs from the Monday six days earlier to that Sunday.
        LocalDate today = LocalDate.now();
        return span(today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
                today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)));
    }

    /**
     * 本月一日零点到本月最后一天结束
     */
    public static ImmutableMap<String, LocalDateTime> getBeginEndMonth() {
        LocalDate today = LocalDate.now();
        return span(today.withDayOfMonth(1), today.with(TemporalAdjusters.lastDayOfMonth()));
    }

    /**
     * 最近七天（含今天），第一个是今天，最后一个是六天前
     */
    public static List<String> getLastSevenDays() {
        List<String> days = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            // Each entry is formatted as zero-padded yyyy-MM-dd text.
            days.add(today.minusDays(i).format(DAY));
        }
        return days;
    }

    public static LocalDateTime getStartOfDay(String day) {
        // Throws DateTimeParseException unless the text is exactly yyyy-MM-dd; a month or day
        // without zero padding fails.
        return LocalDate.parse(day, DAY).atStartOfDay();
    }

    public static LocalDateTime getEndOfDay(String day) {
        // Same parsing rule as getStartOfDay; the time is the last nanosecond of that day.
        return LocalDate.parse(day, DAY).atTime(LocalTime.MAX);
    }

    /**
     * 最近十二个月（含本月），从最早的月份到本月
     */
    public static List<MonthRange> getLastYearMonthRanges() {
        List<MonthRange> ranges = new ArrayList<>();
        YearMonth now = YearMonth.now();
        // i counts down from 11, so the list runs oldest first. minusMonths handles the year
        // rollover: in January, the first entry is the previous February.
        for (int i = 11; i >= 0; i--) {
            YearMonth month = now.minusMonths(i);
            MonthRange range = new MonthRange();
            range.setYearMonth(month.format(MONTH));
            range.setStart(month.atDay(1).atStartOfDay());
            range.setEnd(month.atEndOfMonth().atTime(LocalTime.MAX));
            // count starts at 0, and nothing in this method fills it.
            range.setCount(0);
            ranges.add(range);
        }
        return ranges;
    }

    /**
     * 把 yyyy-MM-dd HH:mm:ss 文本转为 Timestamp
     */
    public static Timestamp generateTimestamp(String time) {
        // Parsed as local time and then converted by Timestamp.valueOf in the JVM default zone;
        // text that does not match the pattern throws DateTimeParseException.
        return Timestamp.valueOf(LocalDateTime.parse(time, SECOND));
    }

    /**
     * 今天的日期接上给定时间的时分秒
     */
    public static LocalDateTime contactTime(LocalDateTime time) {
        // Only the hour-to-nanosecond part of time is kept; its date is replaced by today's.
        return LocalDate.now().atTime(time.toLocalTime());
    }

    /**
     * 两个时间相差的小时数，保留两位小数
     */
    public static BigDecimal calculateHoursDiff(LocalDateTime from, LocalDateTime to) {
        // getSeconds drops sub-second parts, then the result is rounded HALF_UP to two places:
        // 5400 s gives 1.50 and 100 s gives 0.03 (0.0277…). The result is negative when to is
        // before from.
        long seconds = Duration.between(from, to).getSeconds();
        return BigDecimal.valueOf(seconds).divide(BigDecimal.valueOf(3600), 2, RoundingMode.HALF_UP);
    }

    /**
     * The bounds of one month plus a counter; Lombok generates the accessors.
     */
    @Data
    public static class MonthRange {

        /**
         * 月份，格式 yyyy-MM
         */
        private String yearMonth;
        private LocalDateTime start;
        private LocalDateTime end;
        private Integer count;

    }

}
