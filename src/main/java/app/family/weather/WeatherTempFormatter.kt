package app.family.weather

import weatherrepo.WeatherRepository
import com.galrenex.app.smart_home_sdk.bean.QuecWeatherNowModel
import app.family.url.UnitSystem

/**
 * 天气温度格式化工具类
 * - 根据 fid 获取单位偏好（metric/imperial）
 * - 进行摄氏/华氏换算
 * - 统一格式化为仅当前温度数值
 */
object WeatherTempFormatter {

    /** 获取某 fid 下的温度单位 */
    fun getTemperatureUnitForFid(fid: String): UnitSystem =
        WeatherRepository.getInstance().getTemperatureUnit(fid)

    /**
     * 通用格式化：将原始温度字符串按单位转换，并格式化为数字字符串
     * @param raw 服务端返回的原始温度字符串（按 modelUnit 解释）
     * @param modelUnit 模型单位
     * @param displayUnit 期望展示的单位
     * @return 形如 "25" 或 "25.5" 的字符串；原始值为空时返回 "--"，解析失败时返回原始值
     */
    fun formatTemperature(
        raw: String?,
        modelUnit: UnitSystem,
        displayUnit: UnitSystem
    ): String {
        // Null and empty both give "--". Text that is not numeric, such as "N/A", is returned
        // unchanged.
        val text = raw ?: return "--"
        if (text.isEmpty()) return "--"
        val num = text.toDoubleOrNull() ?: return text
        val converted = when {
            // Matching units, and any pairing not listed below, pass the value through
            // unconverted.
            modelUnit == displayUnit -> num
            // metric -> imperial
            modelUnit == UnitSystem.METRIC && displayUnit == UnitSystem.IMPERIAL -> (num * 9.0 / 5.0) + 32.0
            // imperial -> metric
            modelUnit == UnitSystem.IMPERIAL && displayUnit == UnitSystem.METRIC -> ((num - 32.0) * 5.0 / 9.0)
            else -> num
        }
        // Scaling by 10 before rounding keeps at most one decimal. For example, 25 °C shown in
        // imperial gives 77.0 and then "77".
        val rounded = Math.round(converted * 10) / 10.0
        // String.format uses the default locale, so some locales print a comma as the decimal
        // mark.
        return if ((rounded % 1.0) == 0.0) rounded.toInt().toString() else String.format("%.1f", rounded)
    }

    /**
     * 便捷方法：从当前模型与 fid 生成当前温度展示（无单位）
     */
    fun formatCurrentTemperature(fid: String, model: QuecWeatherNowModel): String {
        val modelUnit = model.temperatureUnit()
        val displayUnit = getTemperatureUnitForFid(fid)
        return formatTemperature(model.temperature, modelUnit, displayUnit)
    }
}
