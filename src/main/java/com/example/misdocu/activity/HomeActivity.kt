package com.example.misdocu.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.example.misdocu.MainActivity
import com.example.misdocu.R
import com.example.misdocu.databinding.ActivityHomeBinding
import com.example.misdocu.db.AppDatabase
import com.example.misdocu.fragment.BoardFragment
import com.example.misdocu.fragment.CalendarFragment
import com.example.misdocu.fragment.CreateGroupBottomSheet
import com.example.misdocu.fragment.GroupsFragment
import com.example.misdocu.fragment.JoinBottomSheet
import com.example.misdocu.fragment.KanbanFragment
import com.example.misdocu.fragment.SettingsFragment
import com.example.misdocu.prefs.PrefsManager
import com.example.misdocu.prefs.Settings
import com.example.misdocu.server.WebSocketManager
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * HomeActivity: Vista principal de la app.
 * - Gestiona la navegación entre fragmentos
 * - Controla la conexión WebSocket
 * - Maneja el menú y botones flotantes (FABs)
 */
class HomeActivity : AppCompatActivity(), WebSocketManager.WSListener {

    private lateinit var binding : ActivityHomeBinding

    // Botones para ir a cada sección
    private var buttonBoard: MaterialButton? = null

    private var buttonCalendar: MaterialButton? = null

    private var buttonKanban: MaterialButton? = null

    private var buttonExit: MaterialButton? = null

    private var buttonGroups: MaterialButton? = null
    private var buttonSettings: MaterialButton? = null
    // Estado de los botones flotantes
    private var isFabOpen = false

    /**
     * Reemplaza el fragmento actual por uno nuevo
     * Usado para navegar entre secciones
     */

    private fun showFragment(fragment: Fragment) {
        // commit() is asynchronous, so the new fragment is not in the container until the
        // transaction runs.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }
    /**
     * Muestra un fragmento en el contenedor principal y configura la UI.
     * Se usa cuando se carga el primer fragmento.
     */

    private fun loadInitialFragment(fragment: Fragment, title: String) {
        // This is the same replace as replaceFragment but without slide animations, which suits
        // the first fragment shown.
        binding.scrollButtons.visibility = View.GONE
        binding.fragmentContainer.visibility = View.VISIBLE
        setToolbarTitle(title, showBack = false)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }


    /**
     * Guarda el ID del tab seleccionado para restaurarlo después de rotación
     * Se llama automáticamente por Android antes de destruir la Activity
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // super runs first, then the tab id is added under the same key that onCreate reads back.
        super.onSaveInstanceState(outState)

        // Guardamos qué tab estaba seleccionado
        outState.putInt("SELECTED_TAB_ID", binding.bottomNavigation.selectedItemId)
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        //aplica tema
        Settings.applySavedTheme(this)
        // The saved theme is applied before super.onCreate and before initGui inflates the layout,
        // so every view in this screen is created with that theme.
        super.onCreate(savedInstanceState)

        /* Configuración inicial de la UI:
         - initGui(): Inicializa elementos básicos
         - initGuiListener(): Configura los listeners de botones
         */
        initGui()
        // initGui must run first because it assigns the lateinit binding. The listeners read
        // binding, and reading it earlier throws UninitializedPropertyAccessException.
        initGuiListener()


        // On a fresh start, Groups is the default tab. On a recreate the saved tab is restored
        // below.
        if (savedInstanceState == null) {
            // Seleccionar grupos como pestaña por defecto
            binding.bottomNavigation.selectedItemId = R.id.buttonGroups
            loadInitialFragment(GroupsFragment(), "Groups")
            return
        }

        // Restaurar el último tab al que se le hizo clic
        val selectedTabId = savedInstanceState.getInt("SELECTED_TAB_ID", R.id.buttonGroups)
        binding.bottomNavigation.selectedItemId = selectedTabId

        // Cargar fragment correspondiente con loadInitialFragment
        when (selectedTabId) {
            R.id.buttonBoard -> loadInitialFragment(BoardFragment(), "Board")
            R.id.buttonKanban -> loadInitialFragment(KanbanFragment(), "Kanban")
            R.id.buttonGroups -> loadInitialFragment(GroupsFragment(), "Groups")
            R.id.buttonCalendar -> loadInitialFragment(CalendarFragment(), "Calendar")
            R.id.buttonSettings -> loadInitialFragment(SettingsFragment(), "Settings")
        }

    }

    /**
     * Inicialización básica de la interfaz:
     * - Configura el binding de view
     * - Registra el listener del back stack de fragmentos
     */
    private fun initGui(){
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportFragmentManager.addOnBackStackChangedListener {
            // This listener runs after every back-stack change but acts only once the stack is
            // empty. The bottom navigation's visibility decides whether to return to Groups or to
            // the button home view.
            if (supportFragmentManager.backStackEntryCount == 0) {
                // Si no hay nada en el back stack
                if (binding.bottomNavigation.visibility == View.VISIBLE) {
                    // Estamos dentro de un tab → volver a Groups
                    binding.bottomNavigation.selectedItemId = R.id.buttonGroups
                    loadInitialFragment(GroupsFragment(), "Groups")
                } else {
                    // No hay tabs visibles → mostrar botones + menú
                    binding.scrollButtons.visibility = View.VISIBLE
                    binding.fragmentContainer.visibility = View.GONE
                    setToolbarTitle("Home", showBack = false)
                }
            }
        }
    }

    /**
     * Configura todos los listeners de la interfaz:
     * - Navegación inferior
     * - Menú desplegable
     * - Botones flotantes
     */
    private fun initGuiListener(){

        //navegacion

        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.buttonBoard -> {
                    replaceFragment(BoardFragment())
                    setToolbarTitle("Board", showBack = false)
                    true
                }
                R.id.buttonKanban -> {
                    replaceFragment(KanbanFragment())
                    setToolbarTitle("Kanban", showBack = false)
                    true
                }
                R.id.buttonGroups -> {
                    replaceFragment(GroupsFragment())
                    setToolbarTitle("Groups", showBack = false)
                    true
                }
                R.id.buttonCalendar -> {
                    replaceFragment(CalendarFragment())
                    setToolbarTitle("Calendar", showBack = false)
                    true
                }
                R.id.buttonSettings -> {
                    replaceFragment(SettingsFragment())
                    setToolbarTitle("Settings", showBack = false)
                    true
                }
                else -> false
            }
        }

        //en caso de que no haga nada al pulsar el seleccionado
        binding.bottomNavigation.setOnItemReselectedListener {
        }

        /*====================================
         *            BOTONES FAB
         *===================================*/
        // Estado inicial: ocultos visualmente pero clicables
        binding.fabAddContact.alpha = 0f
        binding.fabNewGroup.alpha = 0f

        binding.btnMenu.setOnClickListener {
            val popupView = layoutInflater.inflate(R.layout.home_menu, null)
            // The last argument makes the popup focusable, so a touch outside it or the back key
            // dismisses it.
            val popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )

            // Agregar sombra
            popupWindow.elevation = 10f

            // Mostrar el menú debajo del botón
            popupWindow.showAsDropDown(binding.btnMenu)

            // Listeners de los botones dentro del popup
            val action_logout: View = popupView.findViewById(R.id.action_logout)
            action_logout.setOnClickListener {
                popupWindow.dismiss()

                // The steps run in this order inside lifecycleScope, so they stop if the activity
                // is destroyed partway through.
                lifecycleScope.launch {
                    // 1. Desconectar WebSocket
                    WebSocketManager.disconnect()

                    // 2. Limpiar las tablas de la base de datos Room
                    val db = AppDatabase.getDatabase(this@HomeActivity)
                    // Room rejects clearAllTables on the main thread, so the call is moved to the
                    // IO dispatcher.
                    withContext(Dispatchers.IO) {
                        db.clearAllTables() // borra todas las tablas de la DB
                    }

                    // 3. Limpiar SharedPreferences
                    PrefsManager.clearAll(this@HomeActivity)

                    // 4. Ir a la pantalla de login y borrar el historial de actividades
                    val intent = Intent(this@HomeActivity, MainActivity::class.java).apply {
                        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with NEW_TASK.
                        // Together they remove every activity in the task, so back cannot return
                        // here after logout.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(intent)
                    finish()
                }
            }
        }

        binding.fabCreateSocial.setOnClickListener {
            // isFabOpen is the only record of the menu state, and openFabs and closeFabs each set
            // it.
            if (isFabOpen) closeFabs() else openFabs()
        }

        binding.fabNewGroup.setOnClickListener {
            closeFabs()
            val sheet = CreateGroupBottomSheet()
            // The list is reloaded only when the fragment in the container is a GroupsFragment.
            // Any other tab ignores the callback.
            sheet.onGroupCreated = {
                val current = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                if (current is GroupsFragment) current.loadGroups()
            }
            sheet.show(supportFragmentManager, "CreateGroupBottomSheet")
        }

        binding.fabAddContact.setOnClickListener {
            closeFabs()
            val sheet = JoinBottomSheet()

            sheet.onJoined = {
                val current = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                if (current is GroupsFragment) current.loadGroups()
            }
            sheet.show(supportFragmentManager, "JoinBottomSheet")
        }
    }

     private fun replaceFragment(fragment: Fragment) {
        binding.scrollButtons.visibility = View.GONE   // Oculta contenedor de botones
        binding.fragmentContainer.visibility = View.VISIBLE // Muestra el fragmento
         setToolbarTitle("Groups", showBack = false)// Cambiar titulo

         //animacion de mover
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,  // animación al entrar
                R.anim.slide_out_left,  // animación al salir del anterior
                R.anim.slide_in_left,   // animación al volver atrás
                R.anim.slide_out_right  // animación al salir atrás
            )
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    /**
     * Muestra un mensaje corto en pantalla
     */
    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    }

    /**
     * Cambia el texto de la barra superior y ajusta la visibilidad del botón de retroceso
     * @param title Nuevo título a mostrar
     * @param showBack Si es true, muestra el botón de retroceso
     */
    fun setToolbarTitle(title: String, showBack: Boolean = false) {
        binding.titulo.text  = title

        if (showBack) {
            // Mostrar y habilitar el botón
            binding.btnBack.visibility = View.VISIBLE
            // The click listener is set again each time a title is shown with back enabled.
            // popBackStack() is asynchronous, and the back-stack listener reacts once the pop
            // completes.
            binding.btnBack.setOnClickListener {
                supportFragmentManager.popBackStack()
            }
        } else {
            // Ocultar totalmente el botón
            binding.btnBack.visibility = View.GONE
        }
    }

    // =========================================================
    // Conexión al servidor por WebSocket
    // =========================================================
    override fun onStart() {
        super.onStart()

        val token = PrefsManager.getToken(this)
        val userId = PrefsManager.getUserId(this)

        // Both checks throw IllegalArgumentException when the token or user id is null or empty.
        // They run before the listener is registered, so the activity never connects without
        // credentials.
        require(!token.isNullOrEmpty()) { "ASSERT: no token" }
        require(!userId.isNullOrEmpty()) { "ASSERT: no userId" }

        // onStop only removes this listener. In this class the connection itself is closed only by
        // logout.
        WebSocketManager.addListener(this)
        WebSocketManager.connect(token, userId)
    }

    override fun onStop() {
        super.onStop()
        // The listener is removed here so the stopped activity gets no server callbacks until
        // onStart adds it again.
        WebSocketManager.removeListener(this)
    }

    // =========================================================
    // Callbacks del servidor
    // =========================================================

    override fun onConnected() {
        Log.d("HOME", "WS connected \u2705")
    }

    override fun onMessage(message: String) {
        Log.d("HOME", "WS message: $message")
    }

    override fun onDisconnected() {
        Log.d("HOME", "WS disconnected \ud83d\udd34")
    }

    override fun onError(error: String) {
        Log.e("HOME", "WS error: $error")
    }


    private fun openFabs() {
        // The flag changes immediately, even though the fade takes 200 ms.
        isFabOpen = true
        binding.fabCreateSocial.setImageResource(R.drawable.outline_close_24) // icono de "cerrar"
        binding.fabAddContact.visibility = View.VISIBLE
        binding.fabNewGroup.visibility = View.VISIBLE

        // Transición de opacidad
        binding.fabAddContact.animate().alpha(1f).setDuration(200).start()
        binding.fabNewGroup.animate().alpha(1f).setDuration(200).start()
    }

    private fun closeFabs() {
        isFabOpen = false
        binding.fabCreateSocial.setImageResource(R.drawable.outline_add_2_24) // icono de "+"

        // Transición de opacidad
        binding.fabAddContact.animate().alpha(0f).setDuration(200).withEndAction {
            binding.fabAddContact.visibility = View.GONE
        }.start()
        binding.fabNewGroup.animate().alpha(0f).setDuration(200).withEndAction {
            binding.fabNewGroup.visibility = View.GONE
        }.start()
    }

}
