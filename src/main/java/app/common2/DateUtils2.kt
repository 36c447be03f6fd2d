/*
 * Converts between date strings, Date, Calendar and epoch milliseconds with formatters in the
 * default locale, and names weekdays from string resources. The parse and format methods catch
 * exceptions: parsing falls back to the current time, formatting to an empty string, and each
 * caught exception is logged. parseCalendar builds on parseDate, and formatTimestamp chains
 * formatDateAndTime with formatTimeMillis. Each call creates its own formatter, so no formatter
 * instance is shared across threads.
 */
package app.common2

import app.common2.ResourceUtils.getString3
import com.garnera.res.R
import app.logging.Logger
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils2 {

    /**
     * XXX matches an offset such as +08:00 or Z; because parseDate falls back to now, bad input
     * gives a Calendar set to the current time.
     */
    fun parseCalendar(source: String?, pattern: String = "yyyy-MM-dd'T'HH:mm:ssXXX"): Calendar {
        val date = parseDate(source, pattern)
        return Calendar.getInstance().also {
            it.time = date
        }
    }

    fun parseDate(
        source: String?,
        pattern: String = "yyyy-MM-dd'T'HH:mm:ssXXX",
    ): Date {
        return try {
            // A null or blank source or pattern returns the current time without logging.
            if (source.isNullOrBlank() || pattern.isBlank()) {
                return Date()
            }
            val sourceFormat = SimpleDateFormat(pattern, Locale.getDefault())
            // parse returning null also maps to now; unparseable text throws ParseException and is
            // caught below.
            sourceFormat.parse(source) ?: Date()
        } catch (e: Exception) {
            Logger.e("tag", "formatDate fail", e)
            Date()
        }
    }

    fun formatCalendar(calendar: Calendar, target: String = "yyyy-MM-dd'T'HH:mm:ssXXX"): String {
        return try {
            // The millis are formatted as a Long in the formatter's default time zone, so the
            // Calendar's own time zone is ignored.
            SimpleDateFormat(target, Locale.getDefault()).format(calendar.timeInMillis)
        } catch (e: Exception) {
            Logger.e("tag", "parseCalendar fail", e)
            ""
        }
    }

    fun formatDate(date: Date, target: String = "yyyy-MM-dd'T'HH:mm:ssXXX"): String {
        return try {
            SimpleDateFormat(target, Locale.getDefault()).format(date)
        } catch (e: Exception) {
            Logger.e("tag", "parseCalendar fail", e)
            ""
        }
    }

    fun convertDateTimeFormat(
        source: String?,
        sourceTimeFormat: String = "yyyy-MM-dd'T'HH:mm:ssXXX",
        targetTimeFormat: String = "yyyy-MM-dd HH:mm:ss",
    ): String {
        return try {
            // Any blank argument, or text that fails to parse, ends in an empty string.
            if (source.isNullOrBlank() || sourceTimeFormat.isBlank() || targetTimeFormat.isBlank()) {
                return ""
            }

            val sourceFormat = SimpleDateFormat(sourceTimeFormat, Locale.getDefault())
            val date = sourceFormat.parse(source) ?: throw Exception("source time parse date is null")
            SimpleDateFormat(targetTimeFormat, Locale.getDefault()).format(date)
        } catch (e: Exception) {
            Logger.e("tag", "formatDateTime fail", e)
            ""
        }
    }
    
    fun formatDateAndTime(timeMillis: Long?, dateStyle: Int = DateFormat.SHORT, timeStyle: Int = DateFormat.SHORT): String {
        return try {
            // Zero and negative timestamps count as missing and give an empty string.
            if (timeMillis == null || timeMillis <= 0) {
                ""
            } else {
                val locale = Locale.getDefault()
                val dateFormat = DateFormat.getDateInstance(dateStyle, locale)
                val timeFormat = DateFormat.getTimeInstance(timeStyle, locale)
                
                // 确保获取到正确的日期和时间
                val date = Date(timeMillis)
                val calendar = Calendar.getInstance(locale).apply { 
                    time = date 
                }
                
                // 格式化输出
                "${dateFormat.format(calendar.time)} ${timeFormat.format(calendar.time)}"
            }
        } catch (e: Exception) {
            Logger.e("tag", "formatDateTime fail", e)
            ""
        }
    }

    fun formatTimestamp(timeMillis: Long?, format: String = "dd/MM/yyyy HH:mm"): String {
        // Both methods return empty for null or non-positive input, so the fallback pattern is
        // used only when the locale formatter throws.
        val result = formatDateAndTime(timeMillis)
        return result.ifBlank { 
            formatTimeMillis(timeMillis, format)
        }
    }

    fun formatTimeMillis(timeMillis: Long?, format: String = "yyyy-MM-dd HH:mm:ss"): String {
        return try {
            if (timeMillis == null || timeMillis <= 0) {
                ""
            } else {
                SimpleDateFormat(format, Locale.getDefault()).format(timeMillis)
            }
        } catch (e: Exception) {
            Logger.e("tag", "formatTimeMillis fail", e)
            ""
        }
    }

    /**
     * 根据 Calendar 获取当前的星期几字符串
     * @param calendar Calendar 对象
     * @return 周几的名称（例如 "Monday", "Tuesday", ...）
     */
    fun getWeekdayName(calendar: Calendar): String {
        // Each name is read through the application context, so it follows the app's resource
        // locale; DAY_OF_WEEK covers only SUNDAY to SATURDAY.
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> getString3(R.string.text_monday)
            Calendar.TUESDAY -> getString3(R.string.text_tuesday)
            Calendar.WEDNESDAY -> getString3(R.string.text_wednesday)
            Calendar.THURSDAY -> getString3(R.string.text_thursday)
            Calendar.FRIDAY -> getString3(R.string.text_friday)
            Calendar.SATURDAY -> getString3(R.string.text_saturday)
            Calendar.SUNDAY -> getString3(R.string.text_sunday)
            else -> ""
        }
    }
}
