package com.elrobex.braineyecore.elroBexAndroid.data.analyze
