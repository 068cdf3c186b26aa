package app.network.services

/** Default Retrofit service of RetrofitClient (its `api`); the sections build their own services with createService. */
interface ApiService
