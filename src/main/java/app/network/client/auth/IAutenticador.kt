package app.network.client.auth

/** Host of a section (BaseFragmentActivity, section base fragments): renews the session token or sends the user to login. */
interface IAutenticador {
    fun actualizarToken(): Boolean
    fun redirectToLogin()
}
