/*
 * Formats millisecond durations as zero-padded clock strings. formatTime delegates to
 * formatTimeCompact with compact off. The compact form drops the hour field only while the
 * duration is under one hour.
 */
package app.common2

object TimeFormatter {


    /**
     * 将毫秒数转换为时间格式 hh:mm:ss
     * @param millis 毫秒数
     * @return 格式化后的时间字符串
     */
    fun formatTime(millis: Long?): String {
        return formatTimeCompact(millis, isCompact = false)
    }

    /**
     * 将毫秒数转换为时间格式，可选紧凑格式
     * @param millis 毫秒数
     * @param isCompact 是否使用紧凑格式（当小时部分为0时省略）
     * @return 格式化后的时间字符串
     */
    fun formatTimeCompact(millis: Long?, isCompact: Boolean = false): String {
        val zeroTime = if (isCompact) "00:00" else "00:00:00"
        if (millis == null || millis == 0L) return zeroTime

        val totalSeconds = millis / 1000
        // Catches sub-second and negative input: 999 ms becomes 0 seconds, so it yields the zero
        // string.
        if (totalSeconds < 1) return zeroTime

        if (totalSeconds < 60) return String.format(
            if (isCompact) "00:%02d" else "00:00:%02d",
            totalSeconds
        )

        val minutes = totalSeconds / 60
        val remainingSeconds = totalSeconds % 60

        if (totalSeconds < 3600) return String.format(
            if (isCompact) "%02d:%02d" else "00:%02d:%02d",
            minutes,
            remainingSeconds
        )

        val hours = totalSeconds / 3600
        val remainingMinutes = (totalSeconds % 3600) / 60

        // Hours are not wrapped at 24. For example, 3725000 ms is 3725 s and gives 01:02:05 in
        // both modes.
        return String.format("%02d:%02d:%02d", hours, remainingMinutes, remainingSeconds)
    }

}
