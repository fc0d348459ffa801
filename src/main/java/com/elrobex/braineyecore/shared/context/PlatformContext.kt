package com.elrobex.braineyecore.shared.context
