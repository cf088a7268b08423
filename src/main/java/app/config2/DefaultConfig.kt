package app.config2

/**
 * Takes all behaviour from BaseConfig without overriding anything.
 */
class DefaultConfig : BaseConfig()
