package factory

import coil.request.ImageResult

/** Disposable.Factory.DEFAULT: its Disposable holds nothing, so disposing it does nothing. */
class DefaultFactory : Disposable.Factory {
    override fun create(scope: ViewScope, data: ImageResult): Disposable = Disposable { }
}
