// Replacement for the kiosk's server and, as a plain stand-in, for the accounts server (a sign-in
// service): one process on 127.0.0.1 that answers the app's calls from real state seeded from
// stubs/kiosk-seed.json. Clock in starts a timesheet, status reflects it, and so on. HTTP is done
// by OkHttp's MockWebServer; the logic is ours.
package com.zoho.shifts.kiosk.host

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

typealias Json = MutableMap<String, Any?>

class KioskServer private constructor(seed: Json) : Dispatcher() {
    private val web = MockWebServer()
    val baseUrl: String get() = web.url("").toString().trimEnd('/')

    private val mapAdapter = Moshi.Builder().build().adapter<Any>(Object::class.java)

    @Suppress("UNCHECKED_CAST")
    val organizations = seed["organizations"] as List<Json>
    @Suppress("UNCHECKED_CAST")
    val employees = seed["employees"] as List<Json>

    /** Device codes by user code, and the organization that verified each user code. */
    private val deviceCodes = mutableMapOf<String, String>()
    private val verified = mutableMapOf<String, String>()
    /** Refresh token -> organization id; access token -> organization id. */
    val refreshTokens = mutableMapOf<String, String>()
    val accessTokens = mutableMapOf<String, String>()
    /** Lifetime given to new access tokens. */
    var accessTokenLifetimeSec = 3600
    /** Open timesheets by employee id, and the closed ones. */
    val openTimesheets = mutableMapOf<String, Json>()
    val closedTimesheets = mutableListOf<Json>()

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath
        return try {
            when {
                path == "/api/organizations/kiosk" -> ok(mapOf("organizations" to organizations.map(::orgJson)))
                path.endsWith("/verify/APP_ID_PLACEHOLDER/init") -> init()
                path.endsWith("/verify/APP_ID_PLACEHOLDER/poll") -> poll(body(request))
                path.matches(Regex("/api/v1/[^/]+/kiosk/verify")) -> verify(path.split("/")[3], body(request))
                path == "/oauth/v2/token" -> token(url.queryParameter("refresh_token"))
                path == "/oauth/v2/token/revoke" -> ok(mapOf("status" to if (refreshTokens.remove(url.queryParameter("token")) != null) "success" else "failure"))
                path.startsWith("/api/kiosk/") -> kiosk(path.removePrefix("/api/kiosk/"), request)
                else -> error(404, "Not found")
            }
        } catch (e: ApiError) {
            error(e.code, e.message!!)
        }
    }

    private class ApiError(val code: Int, message: String) : Exception(message)

    private fun init(): MockResponse {
        val userCode = UUID.randomUUID().toString().take(8)
        val deviceCode = UUID.randomUUID().toString()
        deviceCodes[userCode] = deviceCode
        return ok(mapOf("status_code" to 200, "init" to listOf(mapOf("user_code" to userCode, "device_code" to deviceCode))))
    }

    private fun verify(orgId: String, body: Json): MockResponse {
        val org = organizations.find { it["id"] == orgId } ?: throw ApiError(404, "Organization not found")
        if (org["can_setup_kiosk"] != true) throw ApiError(403, org["setup_kiosk_error"] as String)
        val userCode = body["user_code"] as String
        if (!deviceCodes.containsKey(userCode)) throw ApiError(400, "Invalid user code")
        verified[userCode] = orgId
        return ok(mapOf("message" to "Kiosk verified"))
    }

    @Suppress("UNCHECKED_CAST")
    private fun poll(body: Json): MockResponse {
        val deviceCode = (body["poll"] as Json)["code"]
        val userCode = deviceCodes.entries.find { it.value == deviceCode }?.key
        val orgId = userCode?.let { verified[it] } ?: return ok(mapOf("status_code" to 400, "poll" to null))
        deviceCodes.remove(userCode)
        val refresh = UUID.randomUUID().toString()
        refreshTokens[refresh] = orgId
        return ok(mapOf("status_code" to 200, "poll" to mapOf("refresh_token" to refresh, "client_secret" to "secret-$orgId", "client_id" to "kiosk-client")))
    }

    private fun token(refresh: String?): MockResponse {
        val orgId = refreshTokens[refresh] ?: return ok(mapOf("error" to "invalid_code"))
        val access = UUID.randomUUID().toString()
        accessTokens[access] = orgId
        return ok(mapOf("access_token" to access, "expires_in_sec" to accessTokenLifetimeSec))
    }

    // ---- the kiosk's server ----

    @Suppress("UNCHECKED_CAST")
    private fun kiosk(call: String, request: RecordedRequest): MockResponse {
        val orgId = accessTokens[request.getHeader("Authorization")?.removePrefix("Zoho-oauthtoken ")]
            ?: throw ApiError(401, "Invalid access token")
        val org = organizations.first { it["id"] == orgId }
        val scheduleIds = request.getHeader("X-ZohoShifts-Kiosk-Schedules").orEmpty().split(",").map { it.trim() }
        val kioskEmployees = employees.filter { e -> (e["schedules"] as List<String>).any { it in scheduleIds } }
        if (call == "currentkiosk") return ok(mapOf(
            "breaks" to org["breaks"], "require_photo" to org["require_photo"],
            "employees" to kioskEmployees.map { employeeJson(it, org) }))
        if (call == "schedules") return okList((org["schedules"] as List<Json>).filter { it["id"] in scheduleIds })
        val parts = if (request.getHeader("Content-Type")?.startsWith("multipart/") == true) multipart(request) else mapOf("" to request.body.readUtf8())
        val data = mapAdapter.fromJson(parts.entries.first { it.key != "photo" }.value) as Json
        val employee = kioskEmployees.find { it["id"] == data["employee_id"] } ?: throw ApiError(400, "Employee not found")
        if (employee["pin"] != data["pin"]) throw ApiError(400, "Incorrect PIN")
        val zone = ZoneId.of((org["schedules"] as List<Json>)[0]["timezone"] as String)
        val now = ZonedDateTime.now(zone)
        val open = openTimesheets[employee["id"]]
        return when (call) {
            "status" -> ok(mapOf("shifts" to shiftsToday(employee, org, zone), "timesheet" to open))
            "clockin" -> {
                if (open != null) throw ApiError(400, "Already clocked in")
                val shift = shiftsToday(employee, org, zone).find { it["id"] == data["shift_id"] }
                val sheet: Json = mutableMapOf("id" to UUID.randomUUID().toString(), "notes" to data["notes"], "breaks" to mutableListOf<Json>(),
                    "start_time" to now.format(ISO), "end_time" to null, "shift_id" to shift?.get("id"),
                    "shift_start_time" to shift?.get("start_time"), "shift_end_time" to shift?.get("end_time"),
                    "schedule_breaks" to (shift?.get("breaks") ?: emptyList<Json>()),
                    "schedule_id" to data["schedule_id"], "position_id" to data["position_id"], "photo" to parts["photo"])
                openTimesheets[employee["id"] as String] = sheet
                ok(sheet)
            }
            "clockout" -> {
                val sheet = open ?: throw ApiError(400, "Not clocked in")
                sheet["end_time"] = now.format(ISO)
                sheet["notes"] = data["notes"]
                sheet["clock_out_photo"] = parts["photo"]
                openTimesheets.remove(employee["id"])
                closedTimesheets.add(sheet)
                ok(sheet)
            }
            "startbreak" -> {
                val sheet = open ?: throw ApiError(400, "Not clocked in")
                val breaks = sheet["breaks"] as MutableList<Json>
                if (breaks.any { it["end_time"] == null }) throw ApiError(400, "Already on a break")
                val index = (data["break_index"] as Number?)?.toInt()
                val template: Json = if (index != null) (sheet["schedule_breaks"] as List<Json>).getOrNull(index) ?: throw ApiError(400, "No such break")
                    else (org["breaks"] as List<Json>).find { it["id"] == data["break_id"] }?.let {
                        mutableMapOf("break_id" to it["id"], "break_name" to it["name"], "duration_mins" to it["duration_mins"], "is_paid" to it["is_paid"]) }
                    ?: throw ApiError(400, "No such break")
                if (index != null) template["taken"] = true
                breaks.add(mutableMapOf<String, Any?>().apply { putAll(template); put("start_time", now.format(ISO)); put("end_time", null) })
                ok(mapOf("message" to "Break started"))
            }
            "endbreak" -> {
                val running = (open?.get("breaks") as List<Json>?)?.find { it["end_time"] == null } ?: throw ApiError(400, "Not on a break")
                running["end_time"] = now.format(ISO)
                ok(mapOf("message" to "Break ended"))
            }
            "notes" -> {
                val sheet = open ?: throw ApiError(400, "Not clocked in")
                sheet["notes"] = data["notes"]
                ok(shiftsToday(employee, org, zone).firstOrNull() ?: mapOf("id" to sheet["id"], "start_time" to sheet["start_time"],
                    "schedule" to "", "position" to "", "schedule_id" to "", "position_id" to "", "end_time" to null))
            }
            else -> throw ApiError(404, "Not found")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun shiftsToday(employee: Json, org: Json, zone: ZoneId): List<Json> {
        val shift = employee["shift_today"] as Json? ?: return emptyList()
        val today = ZonedDateTime.now(zone).toLocalDate()
        fun at(time: String) = today.atTime(LocalTime.parse(time)).atZone(zone)
        val start = at(shift["start"] as String)
        val schedule = (org["schedules"] as List<Json>).first { it["id"] == shift["schedule_id"] }
        val position = (org["positions"] as List<Json>).first { it["id"] == shift["position_id"] }
        val breaks = (shift["breaks"] as List<String>).mapNotNull { id -> (org["breaks"] as List<Json>).find { it["id"] == id } }
        return listOf(mutableMapOf("id" to shift["id"], "start_time" to start.format(ISO), "end_time" to at(shift["end"] as String).format(ISO),
            "schedule" to schedule["name"], "schedule_id" to schedule["id"], "position" to position["name"], "position_id" to position["id"],
            "breaks" to breaks.mapIndexed { i, b -> mutableMapOf("break_id" to b["id"], "break_name" to b["name"], "duration_mins" to b["duration_mins"],
                "is_paid" to b["is_paid"], "taken" to false, "end_time" to null, "start_time" to start.plusHours(3L + i).format(ISO)) }))
    }

    @Suppress("UNCHECKED_CAST")
    private fun employeeJson(e: Json, org: Json) = mapOf(
        "id" to e["id"], "employee" to e["employee"], "photo_url" to e["photo_url"], "can_setup_kiosk" to e["can_setup_kiosk"],
        "schedules" to (org["schedules"] as List<Json>).filter { it["id"] in (e["schedules"] as List<String>) },
        "positions" to (org["positions"] as List<Json>).filter { it["id"] in (e["positions"] as List<String>) })

    private fun orgJson(o: Json) = o.filterKeys { it !in setOf("positions", "breaks", "require_photo") }

    private fun multipart(request: RecordedRequest): Map<String, String> {
        val parts = mutableMapOf<String, String>()
        MultipartReader(request.body, request.getHeader("Content-Type")!!.substringAfter("boundary=")).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = part.headers["Content-Disposition"]!!.substringAfter("name=\"").substringBefore("\"")
                // A photo is kept as its size and type, the way the server would store a file.
                parts[name] = if (name == "photo") "${part.body.readByteArray().size} bytes ${part.headers["Content-Type"]}" else part.body.readUtf8()
            }
        }
        return parts
    }

    @Suppress("UNCHECKED_CAST")
    private fun body(request: RecordedRequest) = mapAdapter.fromJson(request.body.readUtf8()) as Json

    private fun ok(body: Any?) = MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(mapAdapter.toJson(body))
    private fun okList(body: List<Any?>) = ok(body)
    private fun error(code: Int, message: String) = MockResponse().setResponseCode(code).setBody(mapAdapter.toJson(mapOf("message" to message)))

    fun stop() = web.shutdown()

    companion object {
        private val ISO = DateTimeFormatter.ISO_OFFSET_DATE_TIME

        @Suppress("UNCHECKED_CAST")
        fun start(seedFile: File = File("stubs/kiosk-seed.json")): KioskServer {
            val seed = Moshi.Builder().build().adapter<Any>(Object::class.java).fromJson(seedFile.readText()) as Json
            return KioskServer(seed).also {
                it.web.dispatcher = it
                it.web.start(InetAddress.getByName("127.0.0.1"), 0)
            }
        }
    }
}
