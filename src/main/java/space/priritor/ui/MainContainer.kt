package space.priritor.ui

import base.BaseActivity

/**
 * The app's launcher activity.
 */
class MainContainer : BaseActivity()
