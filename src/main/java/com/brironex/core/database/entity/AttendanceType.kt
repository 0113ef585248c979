package com.brironex.core.database.entity

enum class AttendanceType {
    CLOCK_IN,
    CLOCK_OUT
}
