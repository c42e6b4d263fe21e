/*
 * Builds intents and decodes results for picking one image or several through the AndroidX
 * activity result API, using the system photo picker on API 33 and newer and the document picker
 * below that, both filtered to image types.
 */
package com.galrenex.business.personal.center.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.activity.result.contract.ActivityResultContract

class PicResultContract {
    class PickImage : ActivityResultContract<Void?, Uri?>() {
        override fun createIntent(context: Context, input: Void?): Intent {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                Intent(MediaStore.ACTION_PICK_IMAGES).setType("image/*")
            else
                Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .setType("image/*")
        }

        /**
         * A cancelled or failed pick yields null, as does an OK result that carries no data.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            if (resultCode != Activity.RESULT_OK)
                return null
            return intent?.data
        }
    }

    class PickImages : ActivityResultContract<Int, List<Uri>>() {
        /**
         * input is the maximum selection count, but only the API 33+ picker receives it; the older
         * document picker just allows multiple selection with no limit set here.
         */
        override fun createIntent(context: Context, input: Int): Intent {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                Intent(MediaStore.ACTION_PICK_IMAGES)
                    .putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, input)
                    .setType("image/*")
            else
                Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    .setType("image/*")
        }

        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
            val data = if (resultCode == Activity.RESULT_OK) {
                intent
            } else {
                null
            }
            // A single picked image arrives in data and wins over clipData; several arrive as
            // clipData, so three picks give itemCount 3 and a list of three URIs. A cancelled pick
            // or empty result gives an empty list, never null.
            val singleDataItem = data?.data
            if (singleDataItem != null)
                return listOf(singleDataItem)
            val clipData = data?.clipData
            if (clipData != null && clipData.itemCount > 0) {
                return (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }
            } else {
                return emptyList()
            }
        }
    }
}
