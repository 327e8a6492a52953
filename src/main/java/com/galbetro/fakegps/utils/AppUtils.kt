/*
 * Builds and shows modal dialogs for confirmation, name editing, coordinate entry and option
 * picking, and formats a millisecond countdown as clock text. Every dialog method follows the same
 * steps: it puts a layout into a new Dialog, makes the window transparent, centred, full width and
 * as tall as its content, wires the buttons, and then shows it. Results go back through the nested
 * single-method listener interfaces. The text-entry dialogs re-check their input after each edit,
 * then toggle the error label and enable and recolour the confirm button. The picker dialogs keep
 * the current choice in a local variable that the radio listeners update, and report it only on
 * confirm.
 */
package com.galbetro.fakegps.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.galbetro.fakegps.R
import com.galbetro.fakegps.data.local.room.entity.FavouriteEntity

object AppUtils {

    /**
     * Splits the milliseconds into hour, minute and second fields with integer division and
     * modulo, so hours wrap at 24. For example, 3,725,000 ms gives 3725 % 60 = 5 seconds, 62 % 60
     * = 2 minutes and 1 hour, and formats as "01:02:05".
     */
    fun formatTimeRemaining(millisUntilFinished: Long): String {
        val seconds = (millisUntilFinished / 1000).toInt() % 60
        val minutes = millisUntilFinished / (1000 * 60) % 60
        val hours = millisUntilFinished / (1000 * 60 * 60) % 24

        val builder = StringBuffer()
        // The hour part is left out when it is zero, so 59,000 ms gives "00:59". Minutes and
        // seconds are always padded to two digits.
        if (hours > 0) {
            if (hours < 10) builder.append("0")
            builder.append(hours).append(":")
        }

        if (minutes < 10) builder.append("0")
        builder.append(minutes).append(":")

        if (seconds < 10) builder.append("0")
        builder.append(seconds)

        return builder.toString()
    }

    /**
     * The confirm label dismisses the dialog first and then calls the optional listener. The close
     * label only dismisses, so a null listener makes both buttons behave the same.
     */
    @JvmStatic
    fun confirmDevPopup(context: Context, listener: DialogListener?, cancelable: Boolean = true){
        val dialog = Dialog(context)

        dialog.setContentView(R.layout.custom_developer_dialog)
        dialog.setCancelable(cancelable)

        // The window is typed as nullable, and the !! throws at this point instead of failing
        // later when the window is styled.
        val window = dialog.window!!
        // A transparent window background lets the layout's own shape show. The MATCH_PARENT width
        // combined with WRAP_CONTENT height makes the dialog span the screen horizontally while
        // staying only as tall as its content.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.CENTER)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog.findViewById<TextView>(R.id.txtConfirm).setOnClickListener{
            dialog.dismiss()
            listener?.onClick()
        }

        dialog.findViewById<TextView>(R.id.txtClose).setOnClickListener{
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Two-button dialog where each button first dismisses the dialog and then calls its own
     * optional listener. The close listener also fires on the close button, unlike the developer
     * popup. Cancelling by back press or an outside touch, when allowed, calls neither listener.
     */
    @JvmStatic
    fun confirmPopup(
        context: Context,
        title: String,
        message: String,
        buttonClose: String,
        listenerClose: DialogListener?,
        buttonConfirm: String?,
        listener: DialogListener?,
        cancelable: Boolean = true
    ){
        val dialog = Dialog(context)

        dialog.setContentView(R.layout.custom_confirm_dialog)
        dialog.setCancelable(cancelable)

        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.CENTER)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog.findViewById<TextView>(R.id.title).text = title
        dialog.findViewById<TextView>(R.id.txt).text = message

        // buttonConfirm may be null, and a TextView given null text shows an empty label.
        dialog.findViewById<TextView>(R.id.txtConfirm).apply {
            text = buttonConfirm
            setOnClickListener {
                dialog.dismiss()
                listener?.onClick()
            }
        }

        dialog.findViewById<TextView>(R.id.txtClose).apply {
            text = buttonClose
            setOnClickListener {
                dialog.dismiss()
                listenerClose?.onClick()
            }
        }

        dialog.show()
    }

    /**
     * Uses the same layout as confirmPopup, but both listeners are required and the clicks go
     * through the click extension instead of setOnClickListener. It returns the shown Dialog so
     * the caller can keep it and dismiss it later. A null context throws at the !!.
     */
    @JvmStatic
    fun showRecommendDialog(
        context: Context?,
        title: String?,
        message: String?,
        buttonClose: String?,
        listenerClose: DialogListener,
        buttonConfirm: String?,
        listener: DialogListener,
        cancelable: Boolean = true
    ): Dialog {
        val dialog = Dialog(context!!)

        dialog.setContentView(R.layout.custom_confirm_dialog)
        dialog.setCancelable(cancelable)

        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.CENTER)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog.findViewById<TextView>(R.id.title).text = title
        dialog.findViewById<TextView>(R.id.txt).text = message

        dialog.findViewById<TextView>(R.id.txtConfirm).apply {
            text = buttonConfirm
            click {
                dialog.dismiss()
                listener.onClick()
            }
        }

        dialog.findViewById<TextView>(R.id.txtClose).apply {
            text = buttonClose
            click {
                dialog.dismiss()
                listenerClose.onClick()
            }
        }

        dialog.show()
        return dialog
    }

    /**
     * Only the confirm label gets text and a handler here, so the layout's close label keeps
     * whatever the layout defines. When cancelable is false, back press and outside touches do not
     * close the dialog, which leaves confirm as the only exit this code provides.
     */
    @JvmStatic
    fun showForceDialog(
        context: Context?,
        title: String?,
        message: String?,
        buttonConfirm: String?,
        listener: DialogListener?,
        cancelable: Boolean = true
    ): Dialog {
        val dialog = Dialog(context!!)

        dialog.setContentView(R.layout.custom_confirm_dialog)
        dialog.setCancelable(cancelable)

        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.CENTER)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog.findViewById<TextView>(R.id.title).text = title
        dialog.findViewById<TextView>(R.id.txt).text = message

        dialog.findViewById<TextView>(R.id.txtConfirm).apply {
            text = buttonConfirm
            click {
                dialog.dismiss()
                listener?.onClick()
            }
        }

        dialog.show()
        return dialog
    }

    /**
     * Edits the name of an existing favourite. The TextWatcher is registered before the field is
     * filled, so the setText call below already runs the validation. An empty starting name
     * therefore shows the error and disables confirm from the start.
     */
    @JvmStatic
    fun showUpdateLatlngDialog(context: Context, item: FavouriteEntity, listener: UpdateDialogListener?, cancelable: Boolean = true){
        val dialog = Dialog(context)

        dialog.setContentView(R.layout.custom_edit_dialog)
        dialog.setCancelable(cancelable)

        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.CENTER)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val txtError = dialog.findViewById<TextView>(R.id.txtError)
        val txtConfirm = dialog.findViewById<TextView>(R.id.txtConfirm)
        val text = dialog.findViewById<EditText>(R.id.edt)
        text.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // An empty field counts as invalid: it shows txtError, disables confirm and greys its
            // text. Any non-empty text, even whitespace only, is accepted.
            override fun afterTextChanged(s: Editable?) {
                val isValid = s.toString().isNotEmpty()
                txtError.show(!isValid)
                txtConfirm.isEnabled = isValid
                txtConfirm.setTextColor(context.getColorCompat(if(isValid) R.color.blue else R.color.gray))
            }
        })
        text.showKeyboard()
        // Loads the current name after the watcher is attached so that the button state matches
        // the initial text.
        text.setText(item.name)
        // Moves the cursor to the end of the loaded name so typing appends to it.
        text.setSelection(text.text.length)

        // Writes the new name into the same FavouriteEntity instance that was passed in and hands
        // that instance back. The caller's object is changed even if the listener is null.
        txtConfirm.setOnClickListener{
            dialog.dismiss()
            item.name = text.text.toString()
            listener?.onConfirmClick(item)
        }

        dialog.findViewById<TextView>(R.id.txtClose).setOnClickListener{
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Asks for a name for a new favourite. Because the field is not pre-filled, the watcher runs
     * only after the first edit, and until then txtError and txtConfirm keep the states set in the
     * layout.
     */
    @JvmStatic
    fun showFavoriteDialog(context: Context, listener: SaveFavDialogListener?, cancelable: Boolean = true){
        val dialog = Dialog(context)

        dialog.setContentView(R.layout.custom_save_favorite_dialog)
        dialog.setCancelable(cancelable)

        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.CENTER)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val txtError = dialog.findViewById<TextView>(R.id.txtError)
        val txtConfirm = dialog.findViewById<TextView>(R.id.txtConfirm)
        val text = dialog.findViewById<EditText>(R.id.edt)
        text.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val isValid = s.toString().isNotEmpty()
                txtError.show(!isValid)
                txtConfirm.isEnabled = isValid
                txtConfirm.setTextColor(context.getColorCompat(if(isValid) R.color.blue else R.color.gray))
            }
        })
        text.showKeyboard()

        // The listener receives the raw field text before the dialog is dismissed. This is the
        // opposite order from the update dialog.
        txtConfirm.setOnClickListener{
            listener?.onSaveClick(text.text.toString())
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.txtClose).setOnClickListener{
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Accepts a typed or pasted coordinate pair. Validity comes from isValidLatLng instead of a
     * non-empty check, and a valid state colours the confirm Button white.
     */
    @JvmStatic
    fun showAddLatlngDialog(context: Context, listener: EditDialogListener?, cancelable: Boolean = true){
        val dialog = Dialog(context)

        dialog.setContentView(R.layout.custom_add_gps_coordinates_dialog)
        dialog.setCancelable(cancelable)

        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.CENTER)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val txtError = dialog.findViewById<TextView>(R.id.txtError)
        val txtConfirm = dialog.findViewById<Button>(R.id.txtConfirm)
        val text = dialog.findViewById<EditText>(R.id.edt)
        text.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val isValid = s.toString().isValidLatLng()
                txtError.show(!isValid)
                txtConfirm.isEnabled = isValid
                txtConfirm.setTextColor(context.getColorCompat(if(isValid) R.color.white else R.color.gray))
            }
        })
        text.showKeyboard()

        // Replaces the field with the copied clipboard text. Because setText fires the watcher,
        // pasting also updates the error label and the button state.
        dialog.findViewById<View>(R.id.txtPaste).setOnClickListener{
            context.copyFromClipboard().apply {
                text.setText(this)
                // The cursor moves to the end only when there is text to move past.
                if (this.isNotEmpty()) {
                    text.setSelection(this.length)
                }
            }
        }

        // Checks validity again on click, because confirm can be pressed before any edit has run
        // the watcher. The dialog stays open when the text is invalid.
        txtConfirm.setOnClickListener{
            val isValid = text.text.toString().isValidLatLng()
            txtError.show(!isValid)
            txtConfirm.isEnabled = isValid
            txtConfirm.setTextColor(context.getColorCompat(if(isValid) R.color.white else R.color.gray))

            if (isValid) {
                // Input is "latitude,longitude"
                val array = text.text.toString().split(",")
                // Guards against input that passed validation but has no comma, which leaves fewer
                // than two parts.
                if (array.size < 2) return@setOnClickListener
                // Trims each part and parses it as a double. For example, "10.5, -20.25" splits
                // into "10.5" and " -20.25" and gives LatLng(10.5, -20.25). Any parts after the
                // second are ignored.
                val latLng = LatLng(array[0].trim().toDouble(), array[1].trim().toDouble())
                listener?.onConfirmClick(latLng)
                dialog.dismiss()
            }
        }

        dialog.findViewById<View>(R.id.txtClose).setOnClickListener{
            dialog.dismiss()
        }

        dialog.show()
    }

    @JvmStatic
    fun showMapTypeDialog(context: Context, mapType: Int, listener: SelectTypeListener?, cancelable: Boolean = true){
        val dialog = Dialog(context)

        dialog.setContentView(R.layout.custom_map_type_dialog)
        dialog.setCancelable(cancelable)

        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.CENTER)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // 1 default, 2 satellite, 3 terrain, 4 hybrid
        var type = mapType

        // The check listeners are attached before the initial radio is checked below. Checking
        // that radio therefore runs its listener, which sets type to the value it already holds.
        val defaultRadio = dialog.findViewById<RadioButton>(R.id.radio_default)
        defaultRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) type = GoogleMap.MAP_TYPE_NORMAL
        }
        val satelliteRadio = dialog.findViewById<RadioButton>(R.id.radio_satellite)
        satelliteRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) type = GoogleMap.MAP_TYPE_SATELLITE
        }
        val terrainRadio = dialog.findViewById<RadioButton>(R.id.radio_terrain)
        terrainRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) type = GoogleMap.MAP_TYPE_TERRAIN
        }
        val hybridRadio = dialog.findViewById<RadioButton>(R.id.radio_hybrid)
        hybridRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) type = GoogleMap.MAP_TYPE_HYBRID
        }

        // A mapType matching none of the four GoogleMap constants checks no radio and leaves type
        // unchanged. Confirming without a selection then returns that same value.
        when(type){
            GoogleMap.MAP_TYPE_NORMAL -> defaultRadio.isChecked = true
            GoogleMap.MAP_TYPE_SATELLITE -> satelliteRadio.isChecked = true
            GoogleMap.MAP_TYPE_TERRAIN -> terrainRadio.isChecked = true
            GoogleMap.MAP_TYPE_HYBRID -> hybridRadio.isChecked = true
        }

        // Closing or cancelling drops any radio change, because type lives only inside this call.
        dialog.findViewById<View>(R.id.txtConfirm).setOnClickListener{
            PreferencesManager.mapType = type
            listener?.onConfirmClick(type)
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.txtClose).setOnClickListener{
            dialog.dismiss()
        }

        dialog.show()
    }

    @JvmStatic
    fun showSortByDialog(context: Context, sortBy: Int, listener: SelectTypeListener?, cancelable: Boolean = true){
        val dialog = Dialog(context)

        dialog.setContentView(R.layout.custom_sort_by_dialog)
        dialog.setCancelable(cancelable)

        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.CENTER)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // 1 desc, 2 asc, 3 a-z, 4 z-a
        var sort = sortBy

        // As in the map-type dialog, each listener only stores a value when its radio becomes
        // checked. Unchecking events never change sort.
        val sortByDescRadio = dialog.findViewById<RadioButton>(R.id.radio_sort_by_desc)
        sortByDescRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) sort = AppConstants.SORT_BY_DESC
        }
        val sortByAscRadio = dialog.findViewById<RadioButton>(R.id.radio_sort_by_asc)
        sortByAscRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) sort = AppConstants.SORT_BY_ASC
        }
        val sortByAzRadio = dialog.findViewById<RadioButton>(R.id.radio_sort_by_az)
        sortByAzRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) sort = AppConstants.SORT_BY_AZ
        }
        val sortByZaRadio = dialog.findViewById<RadioButton>(R.id.radio_sort_by_za)
        sortByZaRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) sort = AppConstants.SORT_BY_ZA
        }

        // Preselects the radio for the incoming sortBy. Values outside the four constants leave
        // every radio unchecked and are returned unchanged on confirm.
        when(sort){
            AppConstants.SORT_BY_DESC -> sortByDescRadio.isChecked = true
            AppConstants.SORT_BY_ASC -> sortByAscRadio.isChecked = true
            AppConstants.SORT_BY_AZ -> sortByAzRadio.isChecked = true
            AppConstants.SORT_BY_ZA -> sortByZaRadio.isChecked = true
        }

        dialog.findViewById<View>(R.id.confirmSortBy).setOnClickListener{
            listener?.onConfirmClick(sort)
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.txtClose).setOnClickListener{
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Receives the coordinates parsed from the add dialog. It is called only after the text passes
     * validation and splits into at least two parts.
     */
    interface EditDialogListener{

        fun onConfirmClick(latLng: LatLng)

    }

    /**
     * Receives the same entity instance given to showUpdateLatlngDialog, with its name already
     * replaced by the field text.
     */
    interface UpdateDialogListener{

        fun onConfirmClick(entity: FavouriteEntity)

    }

    /**
     * Shared by the map-type and sort dialogs. The Int is a GoogleMap map type constant or an
     * AppConstants sort constant, depending on which dialog reports it.
     */
    interface SelectTypeListener{

        fun onConfirmClick(type: Int)

    }

    /**
     * Receives the favourite name exactly as typed, with no trimming.
     */
    interface SaveFavDialogListener{

        fun onSaveClick(name: String)

    }

    /**
     * A callback with no arguments, used by the confirmation dialogs for both the confirm and
     * close buttons.
     */
    interface DialogListener{

        fun onClick()

    }

}
