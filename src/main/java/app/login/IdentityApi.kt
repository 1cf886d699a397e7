package app.login

import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import retrofit2.http.DELETE as b_2
import retrofit2.http.GET as f_2
import retrofit2.http.Headers as k_2
import retrofit2.http.Query as t_2
import okhttp3.ResponseBody as w0_2
import io.reactivex.rxjava3.core.Completable as a_2
import io.reactivex.rxjava3.core.Single as u_2

/**
 * Every call carries the AUTH_TYPE:OAUTH header; only getUser also sends JSON content headers and
 * an Origin.
 */
interface IdentityApi {
    @f_2("api/identity/get")
    @k_2("Content-Type: application/json; charset=utf-8", "Accept: application/json", "Origin: example.acme.app", "AUTH_TYPE:OAUTH")
    fun getUser(): u_2<IdentityModelResponse>

    /**
     * Both image calls take the same width and transparent query parameters.
     */
    @f_2("image/datamatrix")
    @k_2("AUTH_TYPE:OAUTH")
    fun getDataMatrix(@t_2("width") width: Int, @t_2("transparent") transparent: Boolean): u_2<w0_2>

    @f_2("image/databar")
    @k_2("AUTH_TYPE:OAUTH")
    fun getDataBar(@t_2("width") width: Int, @t_2("transparent") transparent: Boolean): u_2<w0_2>

    /**
     * Deletes the account of the currently logged in user.
     */
    @b_2("api/identity?callSource=5")
    @k_2("AUTH_TYPE:OAUTH")
    fun deleteAccount(): a_2
}
