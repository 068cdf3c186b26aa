package app.network.services

/** Default Retrofit service of ApiClient2 (its `api`); the sections build their own services with createService. */
interface ApiService
