/*
 * Draws a circular avatar of the given size in dp. It builds an image request carrying an
 * Authorization header with the token from Token.getToken() and shows the photo cropped to the
 * circle, or else the person's initials. The background and initials colours come from a pair
 * picked by hashing the name, so the same name always gets the same colours.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zoho.shifts.kiosk.manager.ContextManager
import com.zoho.shifts.kiosk.ui.theme.emphasized
import com.zoho.shifts.kiosk.util.Token
import okhttp3.Headers
import java.util.Locale
import kotlin.math.abs

@Composable
fun ProfileImage(photoUrl: String?, fullName: String, size: Int) {
    val imageRequest: MutableState<ImageRequest?> = remember { mutableStateOf(null) }
    // Keyed on photoUrl, so the request is rebuilt when the URL changes. If building throws,
    // imageRequest keeps its last value, which on first use is null, so the initials stay shown.
    LaunchedEffect(photoUrl) {
        try {
            imageRequest.value =
                ImageRequest.Builder(ContextManager.context).headers(headers()).data(photoUrl)
                    .build()
        } catch (e: Exception) {
        }
    }
    val profileColor = profileColor(fullName)
    val modifier: Modifier = Modifier.clip(CircleShape).size(size.dp)
        .background(profileColor.backgroundColor)
    Box(modifier, contentAlignment = Alignment.Center) {
        // The request is built asynchronously, so the initials show until the effect has assigned
        // it.
        if (photoUrl != null && imageRequest.value != null) {
            AsyncImage(
                model = imageRequest.value,
                modifier = Modifier.fillMaxSize(),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        } else {
            // The font scales with the circle, for example 130 / 2.8 gives about 46.4 sp.
            Text(
                text = getInitials(fullName),
                color = profileColor.textColor,
                fontSize = (size / 2.8).sp,
                style = MaterialTheme.typography.bodyLarge.emphasized()
            )
        }
    }
}

suspend fun headers(): Headers {
    val token = Token.getToken()
    return Headers.Builder().add("Authorization", "Zoho-oauthtoken $token").build()
}

/**
 * Splits at the first space only, so "Ada King Lovelace" yields "AK". A trailing space leaves an
 * empty second part and gives just "A", and an empty name gives "?".
 */
fun getInitials(fullName: String): String {
    var firstName = fullName
    var secondName: String? = null
    if (fullName.contains(' ')) {
        firstName = fullName.substringBefore(" ")
        secondName = fullName.substringAfter(" ")
    }
    return if (firstName.isNotEmpty()) {
        if (secondName != null && secondName.isNotEmpty()) {
            return firstName[0].toString().uppercase(Locale.ROOT) + secondName[0].toString()
                .uppercase(Locale.ROOT)
        }
        return firstName[0].toString().uppercase(Locale.ROOT)
    } else "?"
}

@Composable
@Preview
fun ProfileImagePreview() {
    ProfileImage("", "", 130)
}

fun profileColor(empName: String): ProfileColor {
    val profileColors = listOf(
        ProfileColor(Color(0xFF2B592F), Color(0xFFE6F0E6)),
        ProfileColor(Color(0xFFBE0D00), Color(0xFFFFE4E4)),
        ProfileColor(Color(0xFF52565F), Color(0xFFE6E7ED)),
        ProfileColor(Color(0xFF9B5C18), Color(0xFFFFEAD4))
    )
    // The absolute hash modulo the list size picks the pair; a hash of -7 gives 7 % 4 = 3, the
    // fourth pair.
    return profileColors[abs(empName.hashCode()) % profileColors.size]
}
