/*
 * Draws a timesheet's progress through its scheduled shift as a thin bar of colored segments.
 * getIndicators moves a cursor from shift start toward now. It turns the gap before clock-in,
 * worked stretches and breaks into fractions of the shift length in minutes.
 * ShiftProgressIndicator then scales those fractions by the available width and overlays them on a
 * light track. The previews run fixed early, late and mid-shift cases through the same path.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zoho.shifts.kiosk.model.ScheduleBreak
import com.zoho.shifts.kiosk.model.Timesheet
import com.zoho.shifts.kiosk.ui.theme.wfmColor

import java.time.Duration
import java.time.ZonedDateTime

import kotlin.math.abs

@Composable
fun ShiftProgressIndicator(timesheet: Timesheet, now: ZonedDateTime) {
    // A null result also skips the trailing spacer, so nothing at all is laid out.
    val indicationList = getIndicators(timesheet, now) ?: return
    BoxWithConstraints(
        Modifier
            .fillMaxWidth()
            .height(3.dp)
            .clip(shape = RoundedCornerShape(4.dp))
            .background(wfmColor.progressBarLight)
    ) {
        // Each segment is its own Box at the track's top-start, so its position comes only from
        // the start padding, not from earlier segments. The inner 1dp padding is taken out of the
        // segment's width, leaving a gap between neighbours.
        indicationList.forEach { indication ->
            Box(
                Modifier
                    .padding(start = maxWidth * abs(indication.startPadding))
                    .height(3.dp)
                    .width(maxWidth * abs(indication.widthFraction))
                    .padding(start = 1.dp)
                    .clip(shape = RoundedCornerShape(4.dp))
                    .background(indication.color)
            )
        }
    }
    Spacer(Modifier.size(20.dp))
}

// Splits the shift into bar segments: transparent before clock-in, success for worked time and
// warning for breaks. Returns null when the shift has no bounds or the times can't be computed.
private fun getIndicators(timesheet: Timesheet, now: ZonedDateTime): List<ProgressSegment>? {
    return try {
        if (timesheet.shift_start_time == null || timesheet.shift_end_time == null) return null
        // These three checks return an empty list, which leaves a bare track: the shift hasn't
        // begun, clock-in came after the shift ended, or clock-in hasn't happened yet.
        if (now.isBefore(timesheet.shift_start_time)) return arrayListOf()
        if (timesheet.start_time.isAfter(timesheet.shift_end_time)) return arrayListOf()
        if (now.isBefore(timesheet.start_time)) return arrayListOf()
        // toMinutes truncates seconds. For example, a 9:00 to 17:00 shift gives 480, so a
        // 60-minute stretch becomes 0.125.
        val shiftDurationMinutes = Duration.between(timesheet.shift_start_time, timesheet.shift_end_time).toMinutes().toFloat()
        val segmentList = arrayListOf<ProgressSegment>()
        // startTime is the cursor that both helpers below read, so it must be advanced right after
        // each segment is added.
        var startTime = timesheet.shift_start_time

        fun isBetweenShiftTime(time: ZonedDateTime?): Boolean {
            if (time == null) return false
            return (time.isEqual(timesheet.shift_start_time) || time.isAfter(timesheet.shift_start_time)) && (time.isEqual(timesheet.shift_end_time) || time.isBefore(timesheet.shift_end_time))
        }

        fun getLeftPadding(): Float {
            return Duration.between(timesheet.shift_start_time, startTime).toMinutes().toFloat() / shiftDurationMinutes
        }

        fun getWidthFraction(endTime: ZonedDateTime): Float {
            return Duration.between(startTime, endTime).toMinutes().toFloat() / shiftDurationMinutes
        }

        // A break is kept if its start or its end (now, while it is still open) lies within the
        // shift, inclusive. A break wholly outside the shift, or spanning all of it, is dropped.
        // Breaks are used in list order, so they must be chronological for the cursor to move
        // forward.
        val breaksBetweenShift = timesheet.breaks?.filter {
            isBetweenShiftTime(it.start_time) || isBetweenShiftTime(it.end_time ?: now)
        }
        // A late clock-in adds a transparent segment from 0. An early clock-in counts worked time
        // from shift start.
        if (timesheet.start_time.isAfter(startTime)) {
            segmentList.add(ProgressSegment(getWidthFraction(timesheet.start_time), 0f, Color.Transparent))
            startTime = timesheet.start_time
        }
        breaksBetweenShift?.forEach {
            // Worked time before a break is added only when the break starts after shift start. A
            // null or earlier start skips it, so the warning segment begins at the cursor.
            if (it.start_time?.isAfter(timesheet.shift_start_time) == true) {
                segmentList.add(ProgressSegment(getWidthFraction(it.start_time), getLeftPadding(), wfmColor.success))
                startTime = it.start_time
            }
            var endTime = it.end_time ?: now
            // Clamping stops a break that runs past shift end at the end of the bar.
            if (endTime.isAfter(timesheet.shift_end_time)) endTime = timesheet.shift_end_time
            segmentList.add(ProgressSegment(getWidthFraction(endTime), getLeftPadding(), wfmColor.warning))
            startTime = endTime
        }
        // After a late clock-out with the cursor already at shift end, this final segment has zero
        // width.
        var endTime = now
        if (now.isAfter(timesheet.shift_end_time)) endTime = timesheet.shift_end_time
        segmentList.add(ProgressSegment(getWidthFraction(endTime), getLeftPadding(), wfmColor.success))
        segmentList
    } catch (e: Exception) {
        null
    }
}

/**
 * withHour keeps the current minute and second, so these traces assume the top of an hour. With a
 * 480-minute shift, clock-in at 10 and now at 16, the segments are: transparent 0 to 60/480,
 * success 10 to 11, warning 11 to 12, zero-width success at 12, warning 12 to 13, success 13 to
 * 16.
 */
@Preview
@Composable
fun ShiftProgressIndicatorPreview() {
    val breaks = listOf(
        ScheduleBreak("1", "", ZonedDateTime.now().withHour(11), null, taken = true, end_time = ZonedDateTime.now().withHour(12), is_paid = false),
        ScheduleBreak("2", "", ZonedDateTime.now().withHour(12), null, taken = true, end_time = ZonedDateTime.now().withHour(13), is_paid = false)
    )
    ShiftProgressIndicator(
        Timesheet(
            null,
            breaks = breaks,
            shift_start_time = ZonedDateTime.now().withHour(9),
            shift_end_time = ZonedDateTime.now().withHour(17),
            start_time = ZonedDateTime.now().withHour(10),
            null, id = "111", schedule_breaks = null,
            end_time = ZonedDateTime.now().withHour(10)
        ), now = ZonedDateTime.now().withHour(16)
    )
}

/**
 * The 9:30 break is filtered out. The 10:45 break starts before the 11:00 shift, so it yields only
 * a warning from 11:00 to 11:15, followed by success to 14.
 */
@Preview
@Composable
fun ShiftProgressIndicatorPreviewEarlyClockIn() {
    val breaks = listOf(
        ScheduleBreak("1", "", ZonedDateTime.now().withHour(9).withMinute(30), null, taken = true, end_time = ZonedDateTime.now().withHour(10), is_paid = false),
        ScheduleBreak("2", "", ZonedDateTime.now().withHour(10).withMinute(45), null, taken = true, end_time = ZonedDateTime.now().withHour(11).withMinute(15), is_paid = false)
    )
    ShiftProgressIndicator(
        Timesheet(
            null,
            breaks = breaks,
            shift_start_time = ZonedDateTime.now().withHour(11),
            shift_end_time = ZonedDateTime.now().withHour(17),
            start_time = ZonedDateTime.now().withHour(9),
            null, id = "111", schedule_breaks = null,
            end_time = ZonedDateTime.now().withHour(20)
        ), now = ZonedDateTime.now().withHour(14)
    )
}

/**
 * Gives a transparent 45/360 lead, then alternating success and warning segments through 13:45,
 * then success to 14.
 */
@Preview
@Composable
fun ShiftProgressIndicatorPreviewLateClockIn() {
    val breaks = listOf(
        ScheduleBreak("1", "", ZonedDateTime.now().withHour(12), null, taken = true, end_time = ZonedDateTime.now().withHour(12).withMinute(30), is_paid = false),
        ScheduleBreak("2", "", ZonedDateTime.now().withHour(13).withMinute(15), null, taken = true, end_time = ZonedDateTime.now().withHour(13).withMinute(45), is_paid = false)
    )
    ShiftProgressIndicator(
        Timesheet(
            null,
            breaks = breaks,
            shift_start_time = ZonedDateTime.now().withHour(11),
            shift_end_time = ZonedDateTime.now().withHour(17),
            start_time = ZonedDateTime.now().withHour(11).withMinute(45),
            null, id = "111", schedule_breaks = null,
            end_time = ZonedDateTime.now().withHour(20)
        ), now = ZonedDateTime.now().withHour(14)
    )
}

/**
 * The 16:45 break is clamped to 17 and the 18:00 break is dropped.
 */
@Preview
@Composable
fun ShiftProgressIndicatorPreviewLateClockOut() {
    val breaks = listOf(
        ScheduleBreak("1", "", ZonedDateTime.now().withHour(16).withMinute(45), null, taken = true, end_time = ZonedDateTime.now().withHour(17).withMinute(15), is_paid = false),
        ScheduleBreak("2", "", ZonedDateTime.now().withHour(18), null, taken = true, end_time = ZonedDateTime.now().withHour(18).withMinute(30), is_paid = false)
    )
    ShiftProgressIndicator(
        Timesheet(
            null,
            breaks = breaks,
            shift_start_time = ZonedDateTime.now().withHour(11),
            shift_end_time = ZonedDateTime.now().withHour(17),
            start_time = ZonedDateTime.now().withHour(11),
            null, id = "111", schedule_breaks = null,
            end_time = ZonedDateTime.now().withHour(20)
        ), now = ZonedDateTime.now().withHour(19)
    )
}

/**
 * Now at 13:50 precedes the 14:00 clock-in, so getIndicators returns an empty list and only the
 * track is drawn.
 */
@Preview
@Composable
fun ShiftProgressIndicatorPreviewRounding() {
    val breaks = listOf<ScheduleBreak>()
    ShiftProgressIndicator(
        Timesheet(
            null,
            breaks = breaks,
            shift_start_time = ZonedDateTime.now().withHour(11),
            shift_end_time = ZonedDateTime.now().withHour(17),
            start_time = ZonedDateTime.now().withHour(14),
            null, id = "111", schedule_breaks = null,
            end_time = ZonedDateTime.now().withHour(10)
        ), now = ZonedDateTime.now().withHour(13).withMinute(50)
    )
}
