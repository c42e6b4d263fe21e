package loginmodel

/** The page a verification code is sent from; the code-not-received help page words its steps by it. */
enum class QuecHelpScene {
    REGISTER, CODE_LOGIN, RETRIEVE_PASSWORD, BIND, UNBIND
}
