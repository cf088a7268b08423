package app.config2

/** Base of the app's configurations. */
open class BaseConfig
