package results

/** The data of a cloud reply that carries none ({code, msg} with an empty or absent data). */
class EmptyResponse
