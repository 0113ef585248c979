package com.brironex.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.brironex.core.database.dao.AttendanceDao
import com.brironex.core.database.dao.ProfileDao
import com.brironex.core.database.dao.ShiftDao
import com.brironex.core.database.entity.AttendanceLogEntity
import com.brironex.core.database.entity.ProfileEntity
import com.brironex.core.database.entity.ShiftEntity
import java.time.LocalDateTime

@Database(
    entities = [ProfileEntity::class, ShiftEntity::class, AttendanceLogEntity::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(LocalDateTimeConverter::class)
abstract class BrironexDatabase : RoomDatabase() {
    abstract fun profileDao(): ProfileDao
    abstract fun shiftDao(): ShiftDao
    abstract fun attendanceDao(): AttendanceDao
}

/** ISO-8601 text, which sorts in time order. */
class LocalDateTimeConverter {
    @TypeConverter
    fun fromText(value: String?): LocalDateTime? = value?.let(LocalDateTime::parse)

    @TypeConverter
    fun toText(value: LocalDateTime?): String? = value?.toString()
}
