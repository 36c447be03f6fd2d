// Stand-in for uCrop (lucksiege fork, not served here): the crop screen, known to the app only by class; it is never started.
package com.yalantis.ucrop

import androidx.appcompat.app.AppCompatActivity

class UCropActivity : AppCompatActivity()
